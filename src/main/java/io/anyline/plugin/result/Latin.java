/*
 * Pairs a recognized text with an integer confidence for Moshi JSON mapping. Equality and hashing
 * are by value over both fields, and toString tags the output with the identity hash.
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

public class Latin implements Serializable {

	private static final long serialVersionUID = -2913152618834845196L;

	@Json(name = "text")
	@NotNull
	@Nonnull
	private String text;

	/**
	 * The default of -1 sits at the lower end of the -1..100 range declared by the validation
	 * annotations.
	 */
	@Json(name = "confidence")
	@NotNull
	@Nonnull
	@DecimalMin("-1")
	@DecimalMax("100")
	private Integer confidence = -1;

	/**
	 * Two instances are equal when text and confidence each match by equals or are both null.
	 * Integer is compared by value, not identity, so two separate 100s are equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof Latin)) return false;
		final Latin other = (Latin) o;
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
	 * Example: text "a" (hash 97) with confidence 50 gives 31+97 = 128, then 128*31+50 = 4018.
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
		ToStringHelper.appendClassName(Latin.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
		builder.append(this.text == null ? "<null>" : this.text);
		builder.append(",confidence=");
		// Confidence is passed to ValueAppender as the Integer or as the "<null>" text. On a
		// reported trailing comma the closing ']' goes through BracketCloser; otherwise it is
		// appended.
		if (ValueAppender.appendAndGetLast(builder, this.confidence != null ? this.confidence : "<null>", ',', 1) == ',') {
			BracketCloser.replaceLast(builder, 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
	}
}
