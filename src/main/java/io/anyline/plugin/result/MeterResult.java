/*
 * Carries a meter reading as a required string value plus optional unit and position strings,
 * mapped to JSON keys by Moshi. The value is stored and compared as text, with no numeric parsing,
 * so "05" and "5" are different readings. equals and hashCode compare all three fields and handle
 * nulls, and toString adds the identity hash and closes its bracket after position.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

public class MeterResult implements Serializable {

	private static final long serialVersionUID = 7830185249547640555L;

	@Json(name = "value")
	@NotNull
	@Nonnull
	private String value;

	@Json(name = "unit")
	@Nullable
	private String unit;

	@Json(name = "position")
	@Nullable
	private String position;

	/**
	 * Checks unit, then position, then value, and returns false at the first mismatch.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof MeterResult)) return false;
		final MeterResult other = (MeterResult) o;
		final Object this$unit = this.unit;
		final Object other$unit = other.unit;
		if (this$unit == null ? other$unit != null : !this$unit.equals(other$unit)) return false;
		final Object this$position = this.position;
		final Object other$position = other.position;
		if (this$position == null ? other$position != null : !this$position.equals(other$position))
			return false;
		final Object this$value = this.value;
		final Object other$value = other.value;
		if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
		return true;
	}

	public String getPosition() {
		return this.position;
	}

	public String getUnit() {
		return this.unit;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Uses the order unit, position, value. With value "5" (hash 53) and the other two null,
	 * result goes 31, 961, then 961*31+53 = 29844.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		final Object $unit = this.unit;
		result = result * PRIME + ($unit == null ? 0 : $unit.hashCode());
		final Object $position = this.position;
		result = result * PRIME + ($position == null ? 0 : $position.hashCode());
		final Object $value = this.value;
		result = result * PRIME + ($value == null ? 0 : $value.hashCode());
		return result;
	}

	public void setPosition(final String position) {
		this.position = position;
	}

	public void setUnit(final String unit) {
		this.unit = unit;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		ToStringHelper.appendClassName(MeterResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[value=");
		builder.append(this.value == null ? "<null>" : this.value);
		builder.append(",unit=");
		builder.append(this.unit == null ? "<null>" : this.unit);
		builder.append(",position=");
		// position is printed last, so it goes through StringFieldAppender. A returned comma sends
		// the closing ']' through BracketCloser.replaceLast; otherwise ']' is appended.
		if (StringFieldAppender.appendAndGetLast(builder, this.position != null ? this.position : "<null>", ',', 1) == ',') {
			BracketCloser.replaceLast(builder, 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
	}
}
