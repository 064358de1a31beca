/*
 * Sets how one universal ID field is read: an optional minimum confidence, bounded for Bean
 * Validation, and a scan option that starts at DEFAULT. Moshi binds both fields to their JSON
 * keys. The nested ScanOption enum maps the strings mandatory, optional, disabled and default to
 * constants. equals, hashCode and toString cover both fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;

/**
 * Defines the configuration for a universal ID field
 * 
 */
public class UniversalIdField implements Serializable {

	private final static long serialVersionUID = 4047383459729053241L;
	/**
	 * DecimalMin and DecimalMax allow 0 through 100 inclusive, but only when a Validator runs.
	 * setMinConfidence stores any Integer, such as 150, and null passes both constraints.
	 */
	@Json(name = "minConfidence")
	@Nullable
	@DecimalMax("100")
	@DecimalMin("0")
	private Integer minConfidence;
	@Json(name = "scanOption")
	@Nullable
	private ScanOption scanOption = ScanOption.fromValue("default");

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof UniversalIdField) == false) {
			return false;
		}
		UniversalIdField rhs = ((UniversalIdField) other);
		// Integer values compare through equals, so two separate Integer objects holding 80 match
		// even when the references differ.
		return (((this.scanOption == rhs.scanOption) || ((this.scanOption != null) && this.scanOption.equals(rhs.scanOption)))
				&& ((this.minConfidence == rhs.minConfidence)
						|| ((this.minConfidence != null) && this.minConfidence.equals(rhs.minConfidence))));
	}

	/**
	 * Defines the minimum confidence of a field needed to be used in the results.
	 * 
	 */
	public Integer getMinConfidence() {
		return minConfidence;
	}

	/**
	 * Defines whether the field is mandatory, optional, disabled or uses the
	 * default behavior
	 * 
	 */
	public ScanOption getScanOption() {
		return scanOption;
	}

	@Override
	public int hashCode() {
		// For example, scanOption null and minConfidence 80 give 1, then 31, then 31 times 31 plus
		// 80, which is 1041.
		int result = 1;
		result = ((31 * result) + ((this.scanOption == null) ? 0 : this.scanOption.hashCode()));
		result = ((31 * result) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
		return result;
	}

	/**
	 * Defines the minimum confidence of a field needed to be used in the results.
	 * 
	 */
	public void setMinConfidence(Integer minConfidence) {
		this.minConfidence = minConfidence;
	}

	/**
	 * Defines whether the field is mandatory, optional, disabled or uses the
	 * default behavior
	 * 
	 */
	public void setScanOption(ScanOption scanOption) {
		this.scanOption = scanOption;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(UniversalIdField.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("scanOption=");
		// Prints the JSON string such as "default", because ScanOption.toString returns VALUE
		// rather than the constant name.
		sb.append(((this.scanOption == null) ? "<null>" : this.scanOption));
		sb.append(",minConfidence=");
		sb.append(((this.minConfidence == null) ? "<null>" : this.minConfidence));
		sb.append(',');
		// replace the trailing separator with the closing bracket
		if (sb.charAt((sb.length() - 1)) == ',') {
			sb.setCharAt((sb.length() - 1), ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	public enum ScanOption {

		@Json(name = "mandatory")
		MANDATORY("mandatory"), @Json(name = "optional")
		OPTIONAL("optional"), @Json(name = "disabled")
		DISABLED("disabled"), @Json(name = "default")
		DEFAULT("default");
		/**
		 * Filled once in the static block and read by fromValue, including by the scanOption
		 * initializer on every construction.
		 */
		private final static HashMap<String, ScanOption> LOOKUP = new HashMap<String, ScanOption>();

		static {
			for (ScanOption op : ScanOption.values()) {
				ScanOption.LOOKUP.put(op.value(), op);
			}
		}

		private final String VALUE;

		private ScanOption(String value) {
			this.VALUE = value;
		}

		/**
		 * The match is exact: "Default" or null throws IllegalArgumentException carrying the given
		 * value.
		 */
		public static ScanOption fromValue(String value) {
			ScanOption result = ScanOption.LOOKUP.get(value);
			if (result == null) {
				throw new IllegalArgumentException(value);
			}
			return result;
		}

		@Override
		public String toString() {
			return this.VALUE;
		}

		public String value() {
			return this.VALUE;
		}

	}

}
