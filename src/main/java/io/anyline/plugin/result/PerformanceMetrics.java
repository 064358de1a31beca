/*
 * Holds one optional timing figure, which Moshi maps from the JSON key scanControllerProcessInMs,
 * and gives it value semantics. equals and hashCode depend only on that Integer, while toString
 * also adds the identity hash, so two equal instances still print differently.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ValueAppender;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;

import java.io.Serializable;

import javax.annotation.Nullable;

public class PerformanceMetrics implements Serializable {

	/**
	 * Java serialization compares this value when it reads an instance back, and a stream written
	 * with a different value fails with InvalidClassException.
	 */
	private final static long serialVersionUID = 7704751646494078463L;
	@Json(name = "scanControllerProcessInMs")
	@Nullable
	private Integer scanControllerProcessInMs;

	public Integer getScanControllerProcessInMs() {
		return scanControllerProcessInMs;
	}

	public void setScanControllerProcessInMs(Integer scanControllerProcessInMs) {
		this.scanControllerProcessInMs = scanControllerProcessInMs;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		ToStringHelper.appendClassName(PerformanceMetrics.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[scanControllerProcessInMs=");
		Object value = this.scanControllerProcessInMs;
		// replace the trailing separator with the closing bracket
		if (ValueAppender.appendAndGetLast(sb, ((value == null) ? "<null>" : value), ',', 1) == ',') {
			BracketCloser.replaceFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Null contributes 0, so an empty instance hashes to 31, and a value of 5 gives 1 * 31 + 5
		// = 36.
		result = ((result * 31) + ((this.scanControllerProcessInMs == null) ? 0 : this.scanControllerProcessInMs.hashCode()));
		return result;
	}
	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false here, while subclass
		// instances still pass the check.
		if ((other instanceof PerformanceMetrics) == false) {
			return false;
		}
		PerformanceMetrics rhs = ((PerformanceMetrics) other);
		return ((this.scanControllerProcessInMs == rhs.scanControllerProcessInMs) || ((this.scanControllerProcessInMs != null) && this.scanControllerProcessInMs.equals(rhs.scanControllerProcessInMs)));
	}

}
