/*
 * Holds two on/off switches that Moshi reads from JSON through the @Json key names; both are true
 * for objects built with the constructor. The fields are nullable Boolean wrappers, and equals,
 * hashCode and toString all cover both of them.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;

public class ScanViewAttributesConfig implements Serializable {

	private static final long serialVersionUID = -7215534762093952726L;

	/**
	 * Defaults to true rather than null, so an absent setting reads as enabled. Only an explicit
	 * null or a setter call makes it null, and auto-unboxing that null throws
	 * NullPointerException.
	 */
	@Json(name = "enableCameraPermissionHandling")
	@Nullable
	private Boolean enableCameraPermissionHandling = true;

	@Json(name = "useCameraX")
	@Nullable
	private Boolean useCameraX = true;

	public Boolean getEnableCameraPermissionHandling() {
		return enableCameraPermissionHandling;
	}

	public Boolean getUseCameraX() {
		return useCameraX;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(ScanViewAttributesConfig.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this)))
				.append("[enableCameraPermissionHandling=");
		builder.append(enableCameraPermissionHandling == null ? "<null>" : enableCameraPermissionHandling);
		builder.append(",useCameraX=");
		builder.append(useCameraX == null ? "<null>" : useCameraX);
		builder.append(',');
		// replace the trailing separator with the closing bracket
		if (builder.charAt(builder.length() - 1) == ',') {
			builder.setCharAt(builder.length() - 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
	}

	public void setEnableCameraPermissionHandling(Boolean enableCameraPermissionHandling) {
		this.enableCameraPermissionHandling = enableCameraPermissionHandling;
	}

	public void setUseCameraX(Boolean useCameraX) {
		this.useCameraX = useCameraX;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		if (this == o) return true;
		if (!(o instanceof ScanViewAttributesConfig)) return false;
		ScanViewAttributesConfig other = (ScanViewAttributesConfig) o;
		return
				Objects.equals(useCameraX, other.useCameraX) &&
				Objects.equals(enableCameraPermissionHandling, other.enableCameraPermissionHandling);
	}

	/**
	 * With both fields at their default true, Boolean.TRUE hashes to 1231, so the result is
	 * 31*1+1231 = 1262, then 31*1262+1231 = 40353.
	 */
	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + (useCameraX == null ? 0 : useCameraX.hashCode());
		result = 31 * result + (enableCameraPermissionHandling == null ? 0 : enableCameraPermissionHandling.hashCode());
		return result;
	}
}
