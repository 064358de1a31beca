/*
 * Holds one tire identification number reading: the required scanned text plus an optional
 * production date, tire age in whole years and a prettified form, all mapped from JSON by Moshi.
 * The class only stores what it is given. It derives neither the date nor the age from the text,
 * so these fields can disagree with each other. equals and hashCode compare all four fields, and
 * toString lists them in declaration order.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

/**
 * A result of the Tire Identification Number (TIN) scanning.
 */
public class TinResult implements Serializable {

	private final static long serialVersionUID = -4314676290542647868L;
	/**
	 * The scanned text.
	 * 
	 * (Required)
	 * 
	 */
	@Json(name = "text")
	@Nonnull
	@NotNull
	private String text;
	/**
	 * The tires production date.
	 */
	@Json(name = "productionDate")
	@Nullable
	private String productionDate;
	/**
	 * The age of the scanned tire in years, rounded down.
	 */
	@Json(name = "tireAgeInYearsRoundedDown")
	@Nullable
	private Integer tireAgeInYearsRoundedDown;
	/**
	 * The prettified result value.
	 */
	@Json(name = "resultPrettified")
	@Nullable
	private String resultPrettified;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getProductionDate() {
		return productionDate;
	}

	/**
	 * productionDate is kept as an unparsed String, so equality is textual and two spellings of
	 * the same date compare unequal.
	 */
	public void setProductionDate(String productionDate) {
		this.productionDate = productionDate;
	}

	public Integer getTireAgeInYearsRoundedDown() {
		return tireAgeInYearsRoundedDown;
	}

	/**
	 * There is no range check, so the age can be negative or inconsistent with productionDate.
	 */
	public void setTireAgeInYearsRoundedDown(Integer tireAgeInYearsRoundedDown) {
		this.tireAgeInYearsRoundedDown = tireAgeInYearsRoundedDown;
	}

	public String getResultPrettified() {
		return resultPrettified;
	}

	public void setResultPrettified(String resultPrettified) {
		this.resultPrettified = resultPrettified;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		ToStringHelper.appendClassName(TinResult.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
		sb.append(((this.text == null) ? "<null>" : this.text));
		sb.append(",productionDate=");
		sb.append(((this.productionDate == null) ? "<null>" : this.productionDate));
		sb.append(",tireAgeInYearsRoundedDown=");
		// The age prints as a number, or as <null> when it is absent. A value of 0 is a real age
		// and is not treated as missing.
		sb.append(((this.tireAgeInYearsRoundedDown == null) ? "<null>" : this.tireAgeInYearsRoundedDown));
		sb.append(",resultPrettified=");
		// replace the trailing separator with the closing bracket
		if (StringFieldAppender.appendAndGetLast(sb, ((this.resultPrettified != null) ? this.resultPrettified : "<null>"), ',', 1) == ',') {
			BracketCloser.replaceFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// Folds the fields in the order age, prettified, text, date rather than declaration order.
		// With all four null the hash is 31^4 = 923521.
		int result = 1;
		result = ((result * 31) + ((this.tireAgeInYearsRoundedDown == null) ? 0 : this.tireAgeInYearsRoundedDown.hashCode()));
		result = ((result * 31) + ((this.resultPrettified == null) ? 0 : this.resultPrettified.hashCode()));
		result = ((result * 31) + ((this.text == null) ? 0 : this.text.hashCode()));
		result = ((result * 31) + ((this.productionDate == null) ? 0 : this.productionDate.hashCode()));
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof TinResult) == false) {
			return false;
		}
		TinResult rhs = ((TinResult) other);
		// Compares the same four fields that hashCode uses, so equal objects always hash alike.
		return ((this.tireAgeInYearsRoundedDown == rhs.tireAgeInYearsRoundedDown) || ((this.tireAgeInYearsRoundedDown != null) && this.tireAgeInYearsRoundedDown.equals(rhs.tireAgeInYearsRoundedDown)))
				&& ((this.resultPrettified == rhs.resultPrettified) || ((this.resultPrettified != null) && this.resultPrettified.equals(rhs.resultPrettified)))
				&& ((this.text == rhs.text) || ((this.text != null) && this.text.equals(rhs.text)))
				&& ((this.productionDate == rhs.productionDate) || ((this.productionDate != null) && this.productionDate.equals(rhs.productionDate)));
	}

}
