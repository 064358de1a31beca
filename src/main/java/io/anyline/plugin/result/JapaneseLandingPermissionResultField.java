/*
 * Holds one recognized text value and its confidence score, mapped by Moshi to the JSON keys text
 * and confidence. equals and hashCode compare both fields by value and handle nulls. toString adds
 * the identity hash, so two equal instances still print differently.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

public class JapaneseLandingPermissionResultField implements Serializable {

	private static final long serialVersionUID = 8417348415452109193L;

	@Json(name = "text")
	@NotNull
	@Nonnull
	private String text;

	/**
	 * Defaults to -1, the lower end of the declared -1..100 range, so an instance whose confidence
	 * was never set still passes the range check. The annotations only act when Bean Validation is
	 * run on the object.
	 */
	@Json(name = "confidence")
	@NotNull
	@Nonnull
	@DecimalMin("-1")
	@DecimalMax("100")
	private Integer confidence = -1;

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof JapaneseLandingPermissionResultField)) return false;
		final JapaneseLandingPermissionResultField other = (JapaneseLandingPermissionResultField) o;
		final Object this$text = this.text;
		final Object other$text = other.text;
		if (this$text == null ? other$text != null : !this$text.equals(other$text)) return false;
		final Object this$confidence = this.confidence;
		final Object other$confidence = other.confidence;
		if (this$confidence == null ? other$confidence != null : !this$confidence.equals(other$confidence))
			return false;
		return true;
	}

	public Integer getConfidence() {
		return this.confidence;
	}

	public String getText() {
		return this.text;
	}

	/**
	 * Starts at 1 and folds in each field as result*31+hash, with a null field adding 0. With text
	 * null and confidence -1, this gives 31 and then 961 + (-1) = 960.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		final Object $text = this.text;
		result = result * PRIME + ($text == null ? 0 : $text.hashCode());
		final Object $confidence = this.confidence;
		result = result * PRIME + ($confidence == null ? 0 : $confidence.hashCode());
		return result;
	}

	public void setConfidence(final Integer confidence) {
		this.confidence = confidence;
	}

	public void setText(final String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		ToStringHelper.appendClassName(JapaneseLandingPermissionResultField.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
		builder.append(this.text == null ? "<null>" : this.text);
		builder.append(",confidence=");
		// The last value goes through ValueAppender. If it reports a trailing comma, the builder
		// goes to BracketCloser.replaceLast with count 1 and ']'; otherwise ']' is appended to
		// close the '[' opened after the class name.
		if (ValueAppender.appendAndGetLast(builder, this.confidence != null ? this.confidence : "<null>", ',', 1) == ',') {
			BracketCloser.replaceLast(builder, 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
	}
}
