/*
 * Groups the eight per-field settings of an insurance-card layout, each a nullable
 * UniversalIdField bound to its JSON key by Moshi, with @Valid cascading bean validation into each
 * nested object. The setters and the JSON adapter fill the fields, and the getters hand them out
 * unchanged with no checks in between. equals and hashCode read the fields in one shared order,
 * while toString uses declaration order. A new field must be added to all three and given a @Json
 * name, so that equal cards hash alike and print completely.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class LayoutInsuranceCard
implements Serializable
{

	/**
	 * Like every field here, it stays null when its key is missing from the JSON, so getter
	 * callers must allow for null.
	 */
	@Json(name = "authority")
	@Nullable
	@Valid
	private UniversalIdField authority;
	@Json(name = "dateOfBirth")
	@Nullable
	@Valid
	private UniversalIdField dateOfBirth;
	@Json(name = "dateOfExpiry")
	@Nullable
	@Valid
	private UniversalIdField dateOfExpiry;
	@Json(name = "documentNumber")
	@Nullable
	@Valid
	private UniversalIdField documentNumber;
	@Json(name = "nationality")
	@Nullable
	@Valid
	private UniversalIdField nationality;
	@Json(name = "personalNumber")
	@Nullable
	@Valid
	private UniversalIdField personalNumber;
	@Json(name = "lastName")
	@Nullable
	@Valid
	private UniversalIdField lastName;
	@Json(name = "firstName")
	@Nullable
	@Valid
	private UniversalIdField firstName;
	/**
	 * Kept constant so serialized cards remain compatible across builds; change it only when the
	 * serialized fields change incompatibly.
	 */
	private final static long serialVersionUID = -7965391010827284908L;

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof LayoutInsuranceCard) == false) {
			return false;
		}
		LayoutInsuranceCard rhs = ((LayoutInsuranceCard) other);
		// Each of the eight terms is true when both references are identical, which includes both
		// being null, or when this side is non-null and its equals agrees. A field that is null on
		// only one side fails the whole comparison. The result therefore rests on
		// UniversalIdField's own equals.
		return (((((((((this.dateOfExpiry == rhs.dateOfExpiry)||((this.dateOfExpiry!= null)&&this.dateOfExpiry.equals(rhs.dateOfExpiry)))&&((this.lastName == rhs.lastName)||((this.lastName!= null)&&this.lastName.equals(rhs.lastName))))&&((this.firstName == rhs.firstName)||((this.firstName!= null)&&this.firstName.equals(rhs.firstName))))&&((this.nationality == rhs.nationality)||((this.nationality!= null)&&this.nationality.equals(rhs.nationality))))&&((this.documentNumber == rhs.documentNumber)||((this.documentNumber!= null)&&this.documentNumber.equals(rhs.documentNumber))))&&((this.authority == rhs.authority)||((this.authority!= null)&&this.authority.equals(rhs.authority))))&&((this.dateOfBirth == rhs.dateOfBirth)||((this.dateOfBirth!= null)&&this.dateOfBirth.equals(rhs.dateOfBirth))))&&((this.personalNumber == rhs.personalNumber)||((this.personalNumber!= null)&&this.personalNumber.equals(rhs.personalNumber))));
	}

	public UniversalIdField getAuthority() {
		return authority;
	}

	public UniversalIdField getDateOfBirth() {
		return dateOfBirth;
	}

	public UniversalIdField getDateOfExpiry() {
		return dateOfExpiry;
	}

	public UniversalIdField getDocumentNumber() {
		return documentNumber;
	}

	public UniversalIdField getFirstName() {
		return firstName;
	}

	public UniversalIdField getLastName() {
		return lastName;
	}

	public UniversalIdField getNationality() {
		return nationality;
	}

	public UniversalIdField getPersonalNumber() {
		return personalNumber;
	}

	@Override
	public int hashCode() {
		// Seeded with 31, then multiplied by 31 before each further field is added, with null
		// adding 0. Int arithmetic wraps silently: with all eight fields null the result is 31^8
		// reduced to 32 bits, which is -1807454463. Changing the field order changes the values
		// but not correctness.
		int result = 31 + ((this.dateOfExpiry == null) ? 0 : this.dateOfExpiry.hashCode());
		result = ((result* 31)+((this.lastName == null)? 0 :this.lastName.hashCode()));
		result = ((result* 31)+((this.firstName == null)? 0 :this.firstName.hashCode()));
		result = ((result* 31)+((this.nationality == null)? 0 :this.nationality.hashCode()));
		result = ((result* 31)+((this.documentNumber == null)? 0 :this.documentNumber.hashCode()));
		result = ((result* 31)+((this.authority == null)? 0 :this.authority.hashCode()));
		result = ((result* 31)+((this.dateOfBirth == null)? 0 :this.dateOfBirth.hashCode()));
		result = ((result* 31)+((this.personalNumber == null)? 0 :this.personalNumber.hashCode()));
		return result;
	}

	public void setAuthority(UniversalIdField authority) {
		this.authority = authority;
	}

	public void setDateOfBirth(UniversalIdField dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setDateOfExpiry(UniversalIdField dateOfExpiry) {
		this.dateOfExpiry = dateOfExpiry;
	}

	public void setDocumentNumber(UniversalIdField documentNumber) {
		this.documentNumber = documentNumber;
	}

	public void setFirstName(UniversalIdField firstName) {
		this.firstName = firstName;
	}

	public void setLastName(UniversalIdField lastName) {
		this.lastName = lastName;
	}

	public void setNationality(UniversalIdField nationality) {
		this.nationality = nationality;
	}

	public void setPersonalNumber(UniversalIdField personalNumber) {
		this.personalNumber = personalNumber;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The prefix joins the class name and the identity hash in hex, so equal cards print
		// different prefixes. Null fields print as <null>.
		sb.append(LayoutInsuranceCard.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[authority=");
		sb.append(((this.authority == null)?"<null>":this.authority));
		sb.append(",dateOfBirth=");
		sb.append(((this.dateOfBirth == null)?"<null>":this.dateOfBirth));
		sb.append(",dateOfExpiry=");
		sb.append(((this.dateOfExpiry == null)?"<null>":this.dateOfExpiry));
		sb.append(",documentNumber=");
		sb.append(((this.documentNumber == null)?"<null>":this.documentNumber));
		sb.append(",nationality=");
		sb.append(((this.nationality == null)?"<null>":this.nationality));
		sb.append(",personalNumber=");
		sb.append(((this.personalNumber == null)?"<null>":this.personalNumber));
		sb.append(",lastName=");
		sb.append(((this.lastName == null)?"<null>":this.lastName));
		sb.append(",firstName=");
		sb.append(((this.firstName == null)?"<null>":this.firstName));
		// Every entry is followed by a comma, so the check below always finds one to turn into the
		// closing bracket.
		sb.append(',');
		// replace the trailing separator with the closing bracket
		if (sb.charAt((sb.length()- 1)) == ',') {
			sb.setCharAt((sb.length()- 1), ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

}
