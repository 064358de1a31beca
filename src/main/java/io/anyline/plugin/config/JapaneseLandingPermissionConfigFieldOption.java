/*
 * Describes how one field is scanned: a ScanOption mode and an optional minimum confidence. The
 * nested enum maps the lowercase JSON strings to constants, both for Moshi's @Json names and for
 * lookups through fromValue. A freshly constructed instance starts in DEFAULT mode with no
 * confidence set. equals, hashCode and toString cover both fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class JapaneseLandingPermissionConfigFieldOption
implements Serializable
{

	@Json(name = "scanOption")
	@Nullable
	private ScanOption scanOption = ScanOption.fromValue("default");
	@Json(name = "minConfidence")
	@Nullable
	private Integer minConfidence;
	private final static long serialVersionUID = -8422125611607745266L;

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof JapaneseLandingPermissionConfigFieldOption) == false) {
			return false;
		}
		JapaneseLandingPermissionConfigFieldOption rhs = ((JapaneseLandingPermissionConfigFieldOption) other);
		// minConfidence is a boxed Integer, so once the reference test fails the comparison falls
		// to Integer.equals and compares values: two separately boxed 200s are equal.
		return (((this.scanOption == rhs.scanOption)||((this.scanOption!= null)&&this.scanOption.equals(rhs.scanOption)))&&((this.minConfidence == rhs.minConfidence)||((this.minConfidence!= null)&&this.minConfidence.equals(rhs.minConfidence))));
	}

	public Integer getMinConfidence() {
		return minConfidence;
	}

	public ScanOption getScanOption() {
		return scanOption;
	}

	@Override
	public int hashCode() {
		// Enum hashCode is Object's identity hash, so this value can differ between JVM runs for
		// equal settings, though it stays consistent within one run.
		int result = 31 + ((this.scanOption == null) ? 0 : this.scanOption.hashCode());
		result = ((result* 31)+((this.minConfidence == null)? 0 :this.minConfidence.hashCode()));
		return result;
	}

	public void setMinConfidence(Integer minConfidence) {
		this.minConfidence = minConfidence;
	}

	public void setScanOption(ScanOption scanOption) {
		this.scanOption = scanOption;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(JapaneseLandingPermissionConfigFieldOption.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[scanOption=");
		sb.append(((this.scanOption == null)?"<null>":this.scanOption));
		sb.append(",minConfidence=");
		sb.append(((this.minConfidence == null)?"<null>":this.minConfidence));
		sb.append(',');
		// replace the trailing separator with the closing bracket
		if (sb.charAt((sb.length()- 1)) == ',') {
			sb.setCharAt((sb.length()- 1), ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	public enum ScanOption {

		@Json(name = "mandatory")
		MANDATORY("mandatory"),
		@Json(name = "optional")
		OPTIONAL("optional"),
		@Json(name = "disabled")
		DISABLED("disabled"),
		@Json(name = "default")
		DEFAULT("default");
		/**
		 * Keyed by each constant's lowercase value, it is filled once by the static block below
		 * and only read afterwards.
		 */
		private final static HashMap<String, ScanOption> valueMap = new HashMap<String, ScanOption>();

		static {
			// Enum constants are initialized before later static members, so values() already
			// returns all four constants here.
			ScanOption[] options = ScanOption.values();
			for (ScanOption option: options) {
				valueMap.put(option.value, option);
			}
		}

		private final String value;

		private ScanOption(String value) {
			this.value = value;
		}

		/**
		 * Lookup is exact and case-sensitive: "optional" gives OPTIONAL. "Optional", any unknown
		 * string or null finds no entry and throws IllegalArgumentException, with the given value
		 * as its message.
		 */
		public static ScanOption fromValue(String value) {
			ScanOption constant = valueMap.get(value);
			if (constant == null) {
				throw new IllegalArgumentException(value);
			} else {
				return constant;
			}
		}

		/**
		 * Returns the JSON value rather than the constant name, so DEFAULT prints as default
		 * inside the enclosing toString.
		 */
		@Override
		public String toString() {
			return this.value;
		}

		public String value() {
			return this.value;
		}

	}

}
