/*
 * Carries a scale setting as a pair of an optional number and an optional scale type, both bound
 * to JSON keys through Moshi's @Json names. Value equality, hashing and the debug string all cover
 * exactly these two fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class OverlayScaleConfig implements Serializable {

	/**
	 * Null when the key is absent or the setter is given null; no range is enforced on the number
	 * here.
	 */
	@Json(name = "scaleValue")
	@Nullable
	private Double scaleValue;

	@Json(name = "scaleType")
	@Nullable
	private OverlayScaleTypeConfig scaleType;

	private static final long serialVersionUID = -5074056519940008878L;

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof OverlayScaleConfig)) {
			return false;
		}
		OverlayScaleConfig rhs = ((OverlayScaleConfig) o);
		// Double.equals compares bit patterns, so 0.0 and -0.0 count as different while two NaN
		// values count as equal.
		return (scaleValue == rhs.scaleValue || (scaleValue != null && scaleValue.equals(rhs.scaleValue)))
				&& (scaleType == rhs.scaleType || (scaleType != null && scaleType.equals(rhs.scaleType)));
	}

	public OverlayScaleTypeConfig getScaleType() {
		return scaleType;
	}

	public Double getScaleValue() {
		return scaleValue;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// With both fields null the result is 1*31+0 = 31, then 31*31+0 = 961.
		result = (result * 31) + (scaleValue == null ? 0 : scaleValue.hashCode());
		result = (result * 31) + (scaleType == null ? 0 : scaleType.hashCode());
		return result;
	}

	public void setScaleType(OverlayScaleTypeConfig scaleType) {
		this.scaleType = scaleType;
	}

	public void setScaleValue(Double scaleValue) {
		this.scaleValue = scaleValue;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(OverlayScaleConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[scaleValue=");
		sb.append(scaleValue == null ? "<null>" : scaleValue);
		sb.append(",scaleType=");
		sb.append(scaleType == null ? "<null>" : scaleType);
		sb.append(',');
		// the trailing separator is turned into the closing bracket
		if (sb.charAt(sb.length() - 1) == ',') {
			sb.setCharAt(sb.length() - 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	public enum OverlayScaleTypeConfig {

		@Json(name = "none")
		NONE("none"),

		@Json(name = "fixed_px")
		FIXED_PX("fixed_px"),

		@Json(name = "keep_ratio")
		KEEP_RATIO("keep_ratio"),

		@Json(name = "overlay")
		OVERLAY("overlay");

		/**
		 * Keyed by the lower-case wire string, not the constant name. This field must stay above
		 * the static block, which fills it once the constants exist.
		 */
		private static final HashMap valueLookup = new HashMap();
		private final String value;

		static {
			for (OverlayScaleTypeConfig type : OverlayScaleTypeConfig.values()) {
				valueLookup.put(type.value, type);
			}
		}

		OverlayScaleTypeConfig(String value) {
			this.value = value;
		}

		/**
		 * A null or unknown value, such as "KEEP_RATIO" in upper case, finds no entry and throws;
		 * "keep_ratio" returns KEEP_RATIO.
		 */
		public static OverlayScaleTypeConfig fromValue(String value) {
			OverlayScaleTypeConfig t = ((OverlayScaleTypeConfig) valueLookup.get(value));
			if (t == null) {
				throw new IllegalArgumentException(value);
			}
			return t;
		}

		/**
		 * Returns the wire string, so the enclosing toString prints scaleType=fixed_px rather than
		 * FIXED_PX.
		 */
		@Override
		public String toString() {
			return value;
		}

		public String value() {
			return value;
		}
	}
}
