/*
 * Groups five optional fields, each a JapaneseLandingPermissionResultField, into one result that
 * Moshi reads and writes as JSON. Any of the fields may be null, and @Valid makes Bean Validation
 * descend into each field that is present and apply its text and confidence constraints. equals
 * and hashCode call the nested fields' own value-based methods, so two results match when every
 * field matches or is null on both sides. toString prints the fields in alphabetical order, which
 * differs from the declaration order used for equality and hashing.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class JlpResult implements Serializable {

	private static final long serialVersionUID = 2224865897117411188L;

	/**
	 * All five fields are nullable and absent until set, and each JSON key matches its field name
	 * exactly.
	 */
	@Json(name = "duration")
	@Valid
	@Nullable
	private JapaneseLandingPermissionResultField duration;

	@Json(name = "dateOfExpiry")
	@Valid
	@Nullable
	private JapaneseLandingPermissionResultField dateOfExpiry;

	@Json(name = "dateOfIssue")
	@Valid
	@Nullable
	private JapaneseLandingPermissionResultField dateOfIssue;

	@Json(name = "airport")
	@Valid
	@Nullable
	private JapaneseLandingPermissionResultField airport;

	@Json(name = "status")
	@Valid
	@Nullable
	private JapaneseLandingPermissionResultField status;

	/**
	 * Checks the fields in declaration order and returns false at the first mismatch. The
	 * instanceof test also lets subclasses through.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof JlpResult)) return false;
		final JlpResult other = (JlpResult) o;
		final Object this$duration = this.duration;
		final Object other$duration = other.duration;
		if (this$duration == null ? other$duration != null : !this$duration.equals(other$duration)) return false;
		final Object this$dateOfExpiry = this.dateOfExpiry;
		final Object other$dateOfExpiry = other.dateOfExpiry;
		if (this$dateOfExpiry == null ? other$dateOfExpiry != null : !this$dateOfExpiry.equals(other$dateOfExpiry)) return false;
		final Object this$dateOfIssue = this.dateOfIssue;
		final Object other$dateOfIssue = other.dateOfIssue;
		if (this$dateOfIssue == null ? other$dateOfIssue != null : !this$dateOfIssue.equals(other$dateOfIssue)) return false;
		final Object this$airport = this.airport;
		final Object other$airport = other.airport;
		if (this$airport == null ? other$airport != null : !this$airport.equals(other$airport)) return false;
		final Object this$status = this.status;
		final Object other$status = other.status;
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		return true;
	}

	public JapaneseLandingPermissionResultField getAirport() {
		return this.airport;
	}

	public JapaneseLandingPermissionResultField getDateOfExpiry() {
		return this.dateOfExpiry;
	}

	public JapaneseLandingPermissionResultField getDateOfIssue() {
		return this.dateOfIssue;
	}

	public JapaneseLandingPermissionResultField getDuration() {
		return this.duration;
	}

	public JapaneseLandingPermissionResultField getStatus() {
		return this.status;
	}

	/**
	 * Folds the five nested hashes in declaration order as result*31+hash, with null counting as
	 * 0, so reordering these lines changes every hash value. With only status set, to a field
	 * hashing to 960, the four nulls give 31, 961, 29791 and 923521, and then 923521*31+960 =
	 * 28630111.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		final Object $duration = this.duration;
		result = result * PRIME + ($duration == null ? 0 : $duration.hashCode());
		final Object $dateOfExpiry = this.dateOfExpiry;
		result = result * PRIME + ($dateOfExpiry == null ? 0 : $dateOfExpiry.hashCode());
		final Object $dateOfIssue = this.dateOfIssue;
		result = result * PRIME + ($dateOfIssue == null ? 0 : $dateOfIssue.hashCode());
		final Object $airport = this.airport;
		result = result * PRIME + ($airport == null ? 0 : $airport.hashCode());
		final Object $status = this.status;
		result = result * PRIME + ($status == null ? 0 : $status.hashCode());
		return result;
	}

	public void setAirport(final JapaneseLandingPermissionResultField airport) {
		this.airport = airport;
	}

	public void setDateOfExpiry(final JapaneseLandingPermissionResultField dateOfExpiry) {
		this.dateOfExpiry = dateOfExpiry;
	}

	public void setDateOfIssue(final JapaneseLandingPermissionResultField dateOfIssue) {
		this.dateOfIssue = dateOfIssue;
	}

	public void setDuration(final JapaneseLandingPermissionResultField duration) {
		this.duration = duration;
	}

	public void setStatus(final JapaneseLandingPermissionResultField status) {
		this.status = status;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		// Nested fields are appended with StringBuilder.append(Object), which calls their own
		// toString, so each carries its own class name and identity hash inside the brackets.
		ToStringHelper.appendClassName(JlpResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[airport=");
		final Serializable nullText = "<null>";
		builder.append(this.airport == null ? "<null>" : this.airport);
		builder.append(",dateOfExpiry=");
		builder.append(this.dateOfExpiry == null ? "<null>" : this.dateOfExpiry);
		builder.append(",dateOfIssue=");
		builder.append(this.dateOfIssue == null ? "<null>" : this.dateOfIssue);
		builder.append(",duration=");
		builder.append(this.duration == null ? "<null>" : this.duration);
		builder.append(",status=");
		// Only status, the last field printed, goes through ObjectFieldAppender. A returned comma
		// sends the builder to BracketCloser.replaceLast with count 1 and ']'; otherwise ']' is
		// appended.
		if (ObjectFieldAppender.appendAndGetLast(builder, this.status != null ? this.status : nullText, ',', 1) == ',') {
			BracketCloser.replaceLast(builder, 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
	}
}
