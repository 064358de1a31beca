/*
 * Groups the eight per-field settings of the LayoutMrz layout, each a nullable UniversalIdField
 * bound to its JSON key by Moshi, with @Valid cascading bean validation into each nested object.
 * The viz-prefixed keys vizDateOfBirth and vizDateOfExpiry are separate JSON keys from the plain
 * dateOfBirth and dateOfExpiry, and each carries its own setting. The setters and the JSON adapter
 * fill the fields, and the getters return them unchanged. equals and hashCode share one field
 * order, and toString follows declaration order. A new field needs entries in all three.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class LayoutMrz
implements Serializable
{

	@Json(name = "vizAddress")
	@Nullable
	@Valid
	private UniversalIdField vizAddress;
	@Json(name = "vizDateOfIssue")
	@Nullable
	@Valid
	private UniversalIdField vizDateOfIssue;
	@Json(name = "vizSurname")
	@Nullable
	@Valid
	private UniversalIdField vizSurname;
	@Json(name = "vizGivenNames")
	@Nullable
	@Valid
	private UniversalIdField vizGivenNames;
	@Json(name = "vizDateOfBirth")
	@Nullable
	@Valid
	private UniversalIdField vizDateOfBirth;
	@Json(name = "vizDateOfExpiry")
	@Nullable
	@Valid
	private UniversalIdField vizDateOfExpiry;
	@Json(name = "dateOfBirth")
	@Nullable
	@Valid
	private UniversalIdField dateOfBirth;
	@Json(name = "dateOfExpiry")
	@Nullable
	@Valid
	private UniversalIdField dateOfExpiry;
	/**
	 * Kept constant so serialized layouts stay compatible across builds; change it only when the
	 * serialized fields change incompatibly.
	 */
	private final static long serialVersionUID = -8327143895156343621L;

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof LayoutMrz) == false) {
			return false;
		}
		LayoutMrz rhs = ((LayoutMrz) other);
		// Each term holds when both references are identical, which includes both being null, or
		// when this side is non-null and its equals agrees; a field null on one side only makes
		// the result false. vizDateOfBirth and dateOfBirth are compared separately, so settings
		// that differ in either one make two layouts unequal.
		return (((((((((this.dateOfExpiry == rhs.dateOfExpiry)||((this.dateOfExpiry!= null)&&this.dateOfExpiry.equals(rhs.dateOfExpiry)))&&((this.vizSurname == rhs.vizSurname)||((this.vizSurname!= null)&&this.vizSurname.equals(rhs.vizSurname))))&&((this.vizAddress == rhs.vizAddress)||((this.vizAddress!= null)&&this.vizAddress.equals(rhs.vizAddress))))&&((this.vizDateOfBirth == rhs.vizDateOfBirth)||((this.vizDateOfBirth!= null)&&this.vizDateOfBirth.equals(rhs.vizDateOfBirth))))&&((this.dateOfBirth == rhs.dateOfBirth)||((this.dateOfBirth!= null)&&this.dateOfBirth.equals(rhs.dateOfBirth))))&&((this.vizDateOfIssue == rhs.vizDateOfIssue)||((this.vizDateOfIssue!= null)&&this.vizDateOfIssue.equals(rhs.vizDateOfIssue))))&&((this.vizGivenNames == rhs.vizGivenNames)||((this.vizGivenNames!= null)&&this.vizGivenNames.equals(rhs.vizGivenNames))))&&((this.vizDateOfExpiry == rhs.vizDateOfExpiry)||((this.vizDateOfExpiry!= null)&&this.vizDateOfExpiry.equals(rhs.vizDateOfExpiry))));
	}

	public UniversalIdField getDateOfBirth() {
		return dateOfBirth;
	}

	public UniversalIdField getDateOfExpiry() {
		return dateOfExpiry;
	}

	public UniversalIdField getVizAddress() {
		return vizAddress;
	}

	public UniversalIdField getVizDateOfBirth() {
		return vizDateOfBirth;
	}

	public UniversalIdField getVizDateOfExpiry() {
		return vizDateOfExpiry;
	}

	public UniversalIdField getVizDateOfIssue() {
		return vizDateOfIssue;
	}

	public UniversalIdField getVizGivenNames() {
		return vizGivenNames;
	}

	public UniversalIdField getVizSurname() {
		return vizSurname;
	}

	@Override
	public int hashCode() {
		// Seeded with 31, then multiplied by 31 before each further field is added, with null
		// adding 0. The int result wraps silently: with all eight fields null it equals 31^8
		// reduced to 32 bits, which is -1807454463. Because the result depends on field order,
		// keep this order in step with equals when editing.
		int result = 31 + ((this.dateOfExpiry == null) ? 0 : this.dateOfExpiry.hashCode());
		result = ((result* 31)+((this.vizSurname == null)? 0 :this.vizSurname.hashCode()));
		result = ((result* 31)+((this.vizAddress == null)? 0 :this.vizAddress.hashCode()));
		result = ((result* 31)+((this.vizDateOfBirth == null)? 0 :this.vizDateOfBirth.hashCode()));
		result = ((result* 31)+((this.dateOfBirth == null)? 0 :this.dateOfBirth.hashCode()));
		result = ((result* 31)+((this.vizDateOfIssue == null)? 0 :this.vizDateOfIssue.hashCode()));
		result = ((result* 31)+((this.vizGivenNames == null)? 0 :this.vizGivenNames.hashCode()));
		result = ((result* 31)+((this.vizDateOfExpiry == null)? 0 :this.vizDateOfExpiry.hashCode()));
		return result;
	}

	public void setDateOfBirth(UniversalIdField dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setDateOfExpiry(UniversalIdField dateOfExpiry) {
		this.dateOfExpiry = dateOfExpiry;
	}

	public void setVizAddress(UniversalIdField vizAddress) {
		this.vizAddress = vizAddress;
	}

	public void setVizDateOfBirth(UniversalIdField vizDateOfBirth) {
		this.vizDateOfBirth = vizDateOfBirth;
	}

	public void setVizDateOfExpiry(UniversalIdField vizDateOfExpiry) {
		this.vizDateOfExpiry = vizDateOfExpiry;
	}

	public void setVizDateOfIssue(UniversalIdField vizDateOfIssue) {
		this.vizDateOfIssue = vizDateOfIssue;
	}

	public void setVizGivenNames(UniversalIdField vizGivenNames) {
		this.vizGivenNames = vizGivenNames;
	}

	public void setVizSurname(UniversalIdField vizSurname) {
		this.vizSurname = vizSurname;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The identity hash in the prefix makes the output differ between equal instances. Each
		// absent field prints as <null> rather than being skipped.
		sb.append(LayoutMrz.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[vizAddress=");
		sb.append(((this.vizAddress == null)?"<null>":this.vizAddress));
		sb.append(",vizDateOfIssue=");
		sb.append(((this.vizDateOfIssue == null)?"<null>":this.vizDateOfIssue));
		sb.append(",vizSurname=");
		sb.append(((this.vizSurname == null)?"<null>":this.vizSurname));
		sb.append(",vizGivenNames=");
		sb.append(((this.vizGivenNames == null)?"<null>":this.vizGivenNames));
		sb.append(",vizDateOfBirth=");
		sb.append(((this.vizDateOfBirth == null)?"<null>":this.vizDateOfBirth));
		sb.append(",vizDateOfExpiry=");
		sb.append(((this.vizDateOfExpiry == null)?"<null>":this.vizDateOfExpiry));
		sb.append(",dateOfBirth=");
		sb.append(((this.dateOfBirth == null)?"<null>":this.dateOfBirth));
		sb.append(",dateOfExpiry=");
		sb.append(((this.dateOfExpiry == null)?"<null>":this.dateOfExpiry));
		// Every entry leaves a trailing comma, so the check below always finds one to replace.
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
