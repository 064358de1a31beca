/*
 * Holds one scan configuration as five nullable JapaneseLandingPermissionConfigFieldOption
 * references, each bound to its JSON key through Moshi's @Json names. Values come in through the
 * setters or the JSON adapter and go out through the getters, and no method checks or changes them
 * on the way. equals, hashCode and toString all read the same five fields. A new field therefore
 * has to be added to all three, or equal objects could hash differently or print incompletely.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class JapaneseLandingPermissionConfig
implements Serializable
{

	@Json(name = "dateOfIssue")
	@Nullable
	@Valid
	private JapaneseLandingPermissionConfigFieldOption dateOfIssue;
	@Json(name = "dateOfExpiry")
	@Nullable
	@Valid
	private JapaneseLandingPermissionConfigFieldOption dateOfExpiry;
	@Json(name = "status")
	@Nullable
	@Valid
	private JapaneseLandingPermissionConfigFieldOption status;
	@Json(name = "duration")
	@Nullable
	@Valid
	private JapaneseLandingPermissionConfigFieldOption duration;
	@Json(name = "airport")
	@Nullable
	@Valid
	private JapaneseLandingPermissionConfigFieldOption airport;
	/**
	 * Fixed so that serialized instances stay compatible across builds; change it only when the
	 * serialized fields change incompatibly.
	 */
	private final static long serialVersionUID = 633077898018739693L;

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof JapaneseLandingPermissionConfig) == false) {
			return false;
		}
		JapaneseLandingPermissionConfig rhs = ((JapaneseLandingPermissionConfig) other);
		// A field counts as equal when both sides hold the same reference, which includes both
		// being null, or when this side is non-null and its equals agrees. A field that is null on
		// only one side makes the whole result false.
		return ((((((this.duration == rhs.duration)||((this.duration!= null)&&this.duration.equals(rhs.duration)))&&((this.dateOfExpiry == rhs.dateOfExpiry)||((this.dateOfExpiry!= null)&&this.dateOfExpiry.equals(rhs.dateOfExpiry))))&&((this.dateOfIssue == rhs.dateOfIssue)||((this.dateOfIssue!= null)&&this.dateOfIssue.equals(rhs.dateOfIssue))))&&((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status))))&&((this.airport == rhs.airport)||((this.airport!= null)&&this.airport.equals(rhs.airport))));
	}

	public JapaneseLandingPermissionConfigFieldOption getAirport() {
		return airport;
	}

	public JapaneseLandingPermissionConfigFieldOption getDateOfExpiry() {
		return dateOfExpiry;
	}

	public JapaneseLandingPermissionConfigFieldOption getDateOfIssue() {
		return dateOfIssue;
	}

	public JapaneseLandingPermissionConfigFieldOption getDuration() {
		return duration;
	}

	public JapaneseLandingPermissionConfigFieldOption getStatus() {
		return status;
	}

	@Override
	public int hashCode() {
		// Starts at 31, then for each further field multiplies by 31 and adds that field's hash,
		// with null adding 0. With all five fields null the result is 31^5 = 28629151. Reordering
		// these lines changes the values but not correctness.
		int result = 31 + ((this.duration == null) ? 0 : this.duration.hashCode());
		result = ((result* 31)+((this.dateOfExpiry == null)? 0 :this.dateOfExpiry.hashCode()));
		result = ((result* 31)+((this.dateOfIssue == null)? 0 :this.dateOfIssue.hashCode()));
		result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
		result = ((result* 31)+((this.airport == null)? 0 :this.airport.hashCode()));
		return result;
	}

	public void setAirport(JapaneseLandingPermissionConfigFieldOption airport) {
		this.airport = airport;
	}

	public void setDateOfExpiry(JapaneseLandingPermissionConfigFieldOption dateOfExpiry) {
		this.dateOfExpiry = dateOfExpiry;
	}

	public void setDateOfIssue(JapaneseLandingPermissionConfigFieldOption dateOfIssue) {
		this.dateOfIssue = dateOfIssue;
	}

	public void setDuration(JapaneseLandingPermissionConfigFieldOption duration) {
		this.duration = duration;
	}

	public void setStatus(JapaneseLandingPermissionConfigFieldOption status) {
		this.status = status;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The prefix uses the identity hash rather than hashCode, so two equal instances print
		// different prefixes.
		sb.append(JapaneseLandingPermissionConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[dateOfIssue=");
		sb.append(((this.dateOfIssue == null)?"<null>":this.dateOfIssue));
		sb.append(",dateOfExpiry=");
		sb.append(((this.dateOfExpiry == null)?"<null>":this.dateOfExpiry));
		sb.append(",status=");
		sb.append(((this.status == null)?"<null>":this.status));
		sb.append(",duration=");
		sb.append(((this.duration == null)?"<null>":this.duration));
		sb.append(",airport=");
		sb.append(((this.airport == null)?"<null>":this.airport));
		// Every field is followed by a separator, so the check below always finds a comma here.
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
