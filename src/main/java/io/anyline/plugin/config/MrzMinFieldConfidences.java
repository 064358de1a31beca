/*
 * Holds per-field minimum confidence thresholds as nullable Integers: one for each MRZ field, each
 * check digit and each VIZ field. Moshi reads and writes them as JSON under the keys given in each
 * @Json annotation. Every field carries Bean Validation bounds of 0 to 100, but those bounds apply
 * only when a validator is run over the object, and the setters store any value, including null.
 * equals, hashCode and toString each walk all 23 fields, so a new field must be added to all three
 * as well as getting a getter and setter.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;

/**
 * Minimum confidence (0 to 100) required per MRZ and VIZ field.
 */
public class MrzMinFieldConfidences implements Serializable {
	/**
	 * Kept fixed so instances serialized by one build can be read by another. Changing it makes
	 * ObjectInputStream reject earlier serialized data with InvalidClassException. Adding or
	 * removing fields under the same value is tolerated by default serialization.
	 */
	private static final long serialVersionUID = -6052550749417915933L;


	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "surname")
	private Integer surname;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "givenNames")
	private Integer givenNames;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "dateOfBirth")
	private Integer dateOfBirth;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "dateOfExpiry")
	private Integer dateOfExpiry;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json( name = "documentNumber")
	private Integer documentNumber;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "documentType")
	private Integer documentType;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "issuingCountryCode")
	private Integer issuingCountryCode;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "nationalityCountryCode")
	private Integer nationalityCountryCode;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "sex")
	private Integer sex;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "personalNumber")
	private Integer personalNumber;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "optionalData")
	private Integer optionalData;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "mrzString")
	private Integer mrzString;
	/**
	 * The checkDigit fields follow the same 0..100 rule as the plain fields above, and each JSON
	 * key matches its Java name exactly.
	 */
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "checkDigitDateOfExpiry")
	private Integer checkDigitDateOfExpiry;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "checkDigitDocumentNumber")
	private Integer checkDigitDocumentNumber;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "checkDigitPersonalNumber")
	private Integer checkDigitPersonalNumber;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "checkDigitDateOfBirth")
	private Integer checkDigitDateOfBirth;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "checkDigitFinal")
	private Integer checkDigitFinal;
	/**
	 * The viz-prefixed fields are separate from the same-named MRZ fields, so surname and
	 * vizSurname hold independent thresholds and can differ.
	 */
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "vizAddress")
	private Integer vizAddress;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "vizDateOfIssue")
	private Integer vizDateOfIssue;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "vizSurname")
	private Integer vizSurname;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "vizGivenNames")
	private Integer vizGivenNames;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "vizDateOfBirth")
	private Integer vizDateOfBirth;
	@Nullable
	@DecimalMin("0")
	@DecimalMax("100")
	@Json(name = "vizDateOfExpiry")
	private Integer vizDateOfExpiry;

	/**
	 * Two instances are equal only when all 23 fields match, with null equal only to null.
	 */
	@Override
	public boolean equals(Object other) {
		// The same reference short-circuits the 23 comparisons below.
		if (other == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false without reaching the field
		// comparisons.
		if (!(other instanceof MrzMinFieldConfidences)) {
			return false;
		}
		MrzMinFieldConfidences rhs = ((MrzMinFieldConfidences) other);
		// Each clause first tests reference identity with ==, which is true when both sides are
		// null or share one boxed Integer. Otherwise it falls back to Integer.equals, so two
		// separate boxes holding 75 still match, while null on this side against a value on the
		// other fails both tests. The field order differs from the declaration order but matches
		// hashCode, and && stops at the first mismatch.
		return ((this.dateOfExpiry == rhs.dateOfExpiry) || ((this.dateOfExpiry != null) && this.dateOfExpiry.equals(rhs.dateOfExpiry)))
				&& ((this.nationalityCountryCode == rhs.nationalityCountryCode) || ((this.nationalityCountryCode != null) && this.nationalityCountryCode.equals(rhs.nationalityCountryCode)))
				&& ((this.documentType == rhs.documentType) || ((this.documentType != null) && this.documentType.equals(rhs.documentType)))
				&& ((this.documentNumber == rhs.documentNumber) || ((this.documentNumber != null) && this.documentNumber.equals(rhs.documentNumber)))
				&& ((this.vizAddress == rhs.vizAddress) || ((this.vizAddress != null) && this.vizAddress.equals(rhs.vizAddress)))
				&& ((this.givenNames == rhs.givenNames) || ((this.givenNames != null) && this.givenNames.equals(rhs.givenNames)))
				&& ((this.sex == rhs.sex) || ((this.sex != null) && this.sex.equals(rhs.sex)))
				&& ((this.vizDateOfBirth == rhs.vizDateOfBirth) || ((this.vizDateOfBirth != null) && this.vizDateOfBirth.equals(rhs.vizDateOfBirth)))
				&& ((this.checkDigitPersonalNumber == rhs.checkDigitPersonalNumber) || ((this.checkDigitPersonalNumber != null) && this.checkDigitPersonalNumber.equals(rhs.checkDigitPersonalNumber)))
				&& ((this.dateOfBirth == rhs.dateOfBirth) || ((this.dateOfBirth != null) && this.dateOfBirth.equals(rhs.dateOfBirth)))
				&& ((this.personalNumber == rhs.personalNumber) || ((this.personalNumber != null) && this.personalNumber.equals(rhs.personalNumber)))
				&& ((this.checkDigitDateOfBirth == rhs.checkDigitDateOfBirth) || ((this.checkDigitDateOfBirth != null) && this.checkDigitDateOfBirth.equals(rhs.checkDigitDateOfBirth)))
				&& ((this.checkDigitDocumentNumber == rhs.checkDigitDocumentNumber) || ((this.checkDigitDocumentNumber != null) && this.checkDigitDocumentNumber.equals(rhs.checkDigitDocumentNumber)))
				&& ((this.vizDateOfIssue == rhs.vizDateOfIssue) || ((this.vizDateOfIssue != null) && this.vizDateOfIssue.equals(rhs.vizDateOfIssue)))
				&& ((this.vizGivenNames == rhs.vizGivenNames) || ((this.vizGivenNames != null) && this.vizGivenNames.equals(rhs.vizGivenNames)))
				&& ((this.vizDateOfExpiry == rhs.vizDateOfExpiry) || ((this.vizDateOfExpiry != null) && this.vizDateOfExpiry.equals(rhs.vizDateOfExpiry)))
				&& ((this.checkDigitDateOfExpiry == rhs.checkDigitDateOfExpiry) || ((this.checkDigitDateOfExpiry != null) && this.checkDigitDateOfExpiry.equals(rhs.checkDigitDateOfExpiry)))
				&& ((this.vizSurname == rhs.vizSurname) || ((this.vizSurname != null) && this.vizSurname.equals(rhs.vizSurname)))
				&& ((this.surname == rhs.surname) || ((this.surname != null) && this.surname.equals(rhs.surname)))
				&& ((this.checkDigitFinal == rhs.checkDigitFinal) || ((this.checkDigitFinal != null) && this.checkDigitFinal.equals(rhs.checkDigitFinal)))
				&& ((this.issuingCountryCode == rhs.issuingCountryCode) || ((this.issuingCountryCode != null) && this.issuingCountryCode.equals(rhs.issuingCountryCode)))
				&& ((this.mrzString == rhs.mrzString) || ((this.mrzString != null) && this.mrzString.equals(rhs.mrzString)))
				&& ((this.optionalData == rhs.optionalData) || ((this.optionalData != null) && this.optionalData.equals(rhs.optionalData)));
	}

	/**
	 * Getters return the stored boxed value as is, or null when the JSON key was absent and no
	 * setter was called. Unboxing a null result into an int throws NullPointerException, so
	 * callers need a null check first.
	 */
	public Integer getCheckDigitDateOfBirth() {
		return checkDigitDateOfBirth;
	}

	public Integer getCheckDigitDateOfExpiry() {
		return checkDigitDateOfExpiry;
	}

	public Integer getCheckDigitDocumentNumber() {
		return checkDigitDocumentNumber;
	}

	public Integer getCheckDigitFinal() {
		return checkDigitFinal;
	}

	public Integer getCheckDigitPersonalNumber() {
		return checkDigitPersonalNumber;
	}

	public Integer getDateOfBirth() {
		return dateOfBirth;
	}

	public Integer getDateOfExpiry() {
		return dateOfExpiry;
	}

	public Integer getDocumentNumber() {
		return documentNumber;
	}

	public Integer getDocumentType() {
		return documentType;
	}

	public Integer getGivenNames() {
		return givenNames;
	}

	public Integer getIssuingCountryCode() {
		return issuingCountryCode;
	}

	public Integer getMrzString() {
		return mrzString;
	}

	public Integer getNationalityCountryCode() {
		return nationalityCountryCode;
	}

	public Integer getOptionalData() {
		return optionalData;
	}

	public Integer getPersonalNumber() {
		return personalNumber;
	}

	public Integer getSex() {
		return sex;
	}

	public Integer getSurname() {
		return surname;
	}

	public Integer getVizAddress() {
		return vizAddress;
	}

	public Integer getVizDateOfBirth() {
		return vizDateOfBirth;
	}

	public Integer getVizDateOfExpiry() {
		return vizDateOfExpiry;
	}

	public Integer getVizDateOfIssue() {
		return vizDateOfIssue;
	}

	public Integer getVizGivenNames() {
		return vizGivenNames;
	}

	public Integer getVizSurname() {
		return vizSurname;
	}

	/**
	 * Combines the fields in the same order equals compares them, so instances that are equal
	 * under equals always get the same hash.
	 */
	@Override
	public int hashCode() {
		// Starting at 1 and multiplying by 31 before each addition makes the result depend on
		// which field holds a value, not just on the sum of the values.
		int result = 1;
		// A null field contributes 0, Integer.hashCode is the int itself, and overflow simply
		// wraps. With all 23 fields null the result is 31 to the 23rd power wrapped to int, the
		// same for every empty instance.
		result = ((result * 31) + ((this.dateOfExpiry == null) ? 0 : this.dateOfExpiry.hashCode()));
		result = ((result * 31) + ((this.nationalityCountryCode == null) ? 0 : this.nationalityCountryCode.hashCode()));
		result = ((result * 31) + ((this.documentType == null) ? 0 : this.documentType.hashCode()));
		result = ((result * 31) + ((this.documentNumber == null) ? 0 : this.documentNumber.hashCode()));
		result = ((result * 31) + ((this.vizAddress == null) ? 0 : this.vizAddress.hashCode()));
		result = ((result * 31) + ((this.givenNames == null) ? 0 : this.givenNames.hashCode()));
		result = ((result * 31) + ((this.sex == null) ? 0 : this.sex.hashCode()));
		result = ((result * 31) + ((this.vizDateOfBirth == null) ? 0 : this.vizDateOfBirth.hashCode()));
		result = ((result * 31) + ((this.checkDigitPersonalNumber == null) ? 0 : this.checkDigitPersonalNumber.hashCode()));
		result = ((result * 31) + ((this.dateOfBirth == null) ? 0 : this.dateOfBirth.hashCode()));
		result = ((result * 31) + ((this.personalNumber == null) ? 0 : this.personalNumber.hashCode()));
		result = ((result * 31) + ((this.checkDigitDateOfBirth == null) ? 0 : this.checkDigitDateOfBirth.hashCode()));
		result = ((result * 31) + ((this.checkDigitDocumentNumber == null) ? 0 : this.checkDigitDocumentNumber.hashCode()));
		result = ((result * 31) + ((this.vizDateOfIssue == null) ? 0 : this.vizDateOfIssue.hashCode()));
		result = ((result * 31) + ((this.vizGivenNames == null) ? 0 : this.vizGivenNames.hashCode()));
		result = ((result * 31) + ((this.vizDateOfExpiry == null) ? 0 : this.vizDateOfExpiry.hashCode()));
		result = ((result * 31) + ((this.checkDigitDateOfExpiry == null) ? 0 : this.checkDigitDateOfExpiry.hashCode()));
		result = ((result * 31) + ((this.vizSurname == null) ? 0 : this.vizSurname.hashCode()));
		result = ((result * 31) + ((this.surname == null) ? 0 : this.surname.hashCode()));
		result = ((result * 31) + ((this.checkDigitFinal == null) ? 0 : this.checkDigitFinal.hashCode()));
		result = ((result * 31) + ((this.issuingCountryCode == null) ? 0 : this.issuingCountryCode.hashCode()));
		result = ((result * 31) + ((this.mrzString == null) ? 0 : this.mrzString.hashCode()));
		// optionalData is the last term and is added without a further multiply, so raising it
		// from 50 to 51 raises the hash by exactly 1. The same change to mrzString on the line
		// above raises it by 31.
		result = ((result * 31) + ((this.optionalData == null) ? 0 : this.optionalData.hashCode()));
		return result;
	}

	/**
	 * Setters store the value without any range check. A value such as 150 or -1 is accepted here
	 * and is reported only if a Bean Validation validator later checks the object.
	 */
	public void setCheckDigitDateOfBirth(Integer value) {
		this.checkDigitDateOfBirth = value;
	}

	public void setCheckDigitDateOfExpiry(Integer value) {
		this.checkDigitDateOfExpiry = value;
	}

	public void setCheckDigitDocumentNumber(Integer value) {
		this.checkDigitDocumentNumber = value;
	}

	public void setCheckDigitFinal(Integer value) {
		this.checkDigitFinal = value;
	}

	public void setCheckDigitPersonalNumber(Integer value) {
		this.checkDigitPersonalNumber = value;
	}

	public void setDateOfBirth(Integer value) {
		this.dateOfBirth = value;
	}

	public void setDateOfExpiry(Integer value) {
		this.dateOfExpiry = value;
	}

	public void setDocumentNumber(Integer value) {
		this.documentNumber = value;
	}

	public void setDocumentType(Integer value) {
		this.documentType = value;
	}

	public void setGivenNames(Integer value) {
		this.givenNames = value;
	}

	public void setIssuingCountryCode(Integer value) {
		this.issuingCountryCode = value;
	}

	public void setMrzString(Integer value) {
		this.mrzString = value;
	}

	public void setNationalityCountryCode(Integer value) {
		this.nationalityCountryCode = value;
	}

	public void setOptionalData(Integer value) {
		this.optionalData = value;
	}

	public void setPersonalNumber(Integer value) {
		this.personalNumber = value;
	}

	public void setSex(Integer value) {
		this.sex = value;
	}

	public void setSurname(Integer value) {
		this.surname = value;
	}

	public void setVizAddress(Integer value) {
		this.vizAddress = value;
	}

	public void setVizDateOfBirth(Integer value) {
		this.vizDateOfBirth = value;
	}

	public void setVizDateOfExpiry(Integer value) {
		this.vizDateOfExpiry = value;
	}

	public void setVizDateOfIssue(Integer value) {
		this.vizDateOfIssue = value;
	}

	public void setVizGivenNames(Integer value) {
		this.vizGivenNames = value;
	}

	public void setVizSurname(Integer value) {
		this.vizSurname = value;
	}

	/**
	 * Prints the class name, '@', the identity hash in hex, then every field as name=value in
	 * declaration order inside brackets, with <null> for unset fields. For example:
	 * ...[surname=<null>,givenNames=80,...,vizDateOfExpiry=<null>].
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// System.identityHashCode is used rather than hashCode, so the prefix reflects object
		// identity rather than field contents, and two equal instances can print different
		// prefixes.
		sb.append(MrzMinFieldConfidences.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("surname");
		sb.append('=');
		// The ternary yields an Object, so a present Integer goes through append(Object) and
		// prints as its decimal value.
		sb.append(((this.surname == null) ? "<null>" : this.surname));
		sb.append(',');
		sb.append("givenNames");
		sb.append('=');
		sb.append(((this.givenNames == null) ? "<null>" : this.givenNames));
		sb.append(',');
		sb.append("dateOfBirth");
		sb.append('=');
		sb.append(((this.dateOfBirth == null) ? "<null>" : this.dateOfBirth));
		sb.append(',');
		sb.append("dateOfExpiry");
		sb.append('=');
		sb.append(((this.dateOfExpiry == null) ? "<null>" : this.dateOfExpiry));
		sb.append(',');
		sb.append("documentNumber");
		sb.append('=');
		sb.append(((this.documentNumber == null) ? "<null>" : this.documentNumber));
		sb.append(',');
		sb.append("documentType");
		sb.append('=');
		sb.append(((this.documentType == null) ? "<null>" : this.documentType));
		sb.append(',');
		sb.append("issuingCountryCode");
		sb.append('=');
		sb.append(((this.issuingCountryCode == null) ? "<null>" : this.issuingCountryCode));
		sb.append(',');
		sb.append("nationalityCountryCode");
		sb.append('=');
		sb.append(((this.nationalityCountryCode == null) ? "<null>" : this.nationalityCountryCode));
		sb.append(',');
		sb.append("sex");
		sb.append('=');
		sb.append(((this.sex == null) ? "<null>" : this.sex));
		sb.append(',');
		sb.append("personalNumber");
		sb.append('=');
		sb.append(((this.personalNumber == null) ? "<null>" : this.personalNumber));
		sb.append(',');
		sb.append("optionalData");
		sb.append('=');
		sb.append(((this.optionalData == null) ? "<null>" : this.optionalData));
		sb.append(',');
		sb.append("mrzString");
		sb.append('=');
		sb.append(((this.mrzString == null) ? "<null>" : this.mrzString));
		sb.append(',');
		sb.append("checkDigitDateOfExpiry");
		sb.append('=');
		sb.append(((this.checkDigitDateOfExpiry == null) ? "<null>" : this.checkDigitDateOfExpiry));
		sb.append(',');
		sb.append("checkDigitDocumentNumber");
		sb.append('=');
		sb.append(((this.checkDigitDocumentNumber == null) ? "<null>" : this.checkDigitDocumentNumber));
		sb.append(',');
		sb.append("checkDigitPersonalNumber");
		sb.append('=');
		sb.append(((this.checkDigitPersonalNumber == null) ? "<null>" : this.checkDigitPersonalNumber));
		sb.append(',');
		sb.append("checkDigitDateOfBirth");
		sb.append('=');
		sb.append(((this.checkDigitDateOfBirth == null) ? "<null>" : this.checkDigitDateOfBirth));
		sb.append(',');
		sb.append("checkDigitFinal");
		sb.append('=');
		sb.append(((this.checkDigitFinal == null) ? "<null>" : this.checkDigitFinal));
		sb.append(',');
		sb.append("vizAddress");
		sb.append('=');
		sb.append(((this.vizAddress == null) ? "<null>" : this.vizAddress));
		sb.append(',');
		sb.append("vizDateOfIssue");
		sb.append('=');
		sb.append(((this.vizDateOfIssue == null) ? "<null>" : this.vizDateOfIssue));
		sb.append(',');
		sb.append("vizSurname");
		sb.append('=');
		sb.append(((this.vizSurname == null) ? "<null>" : this.vizSurname));
		sb.append(',');
		sb.append("vizGivenNames");
		sb.append('=');
		sb.append(((this.vizGivenNames == null) ? "<null>" : this.vizGivenNames));
		sb.append(',');
		sb.append("vizDateOfBirth");
		sb.append('=');
		sb.append(((this.vizDateOfBirth == null) ? "<null>" : this.vizDateOfBirth));
		sb.append(',');
		sb.append("vizDateOfExpiry");
		sb.append('=');
		sb.append(((this.vizDateOfExpiry == null) ? "<null>" : this.vizDateOfExpiry));
		sb.append(',');
		// Every field block ends with a comma, so the trailing one is overwritten by the closing
		// bracket instead of leaving a dangling separator before it.
		if (sb.charAt((sb.length() - 1)) == ',') {
			sb.setCharAt((sb.length() - 1), ']');
		} else {
			sb.append(']');
		}
		// The builder is local to each call, so every call rebuilds the text from the current
		// field values and nothing is cached.
		return sb.toString();
	}


}
