/*
 * Groups up to three renderings of the same text, one per script (latin, cyrillic, arabic), each
 * optional and mapped by Moshi through its @Json key. Equality and hashing combine all three in
 * declaration order, with null counting as a matching empty slot. toString prints the scripts in
 * the same order.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class TextValues implements Serializable {

	/**
	 * Checked by Java serialization on read. Any Latin, Cyrillic or Arabic value held here must
	 * also be Serializable at run time, or writing the object fails.
	 */
	private final static long serialVersionUID = -115415966088099778L;
	/**
	 * The text in latin script.
	 */
	@Json(name = "latin")
	@Nullable
	@Valid
	private Latin latin;
	/**
	 * The text in cyrillic script.
	 */
	@Json(name = "cyrillic")
	@Nullable
	@Valid
	private Cyrillic cyrillic;
	/**
	 * The text in arabic script.
	 */
	@Json(name = "arabic")
	@Nullable
	@Valid
	private Arabic arabic;

	public Latin getLatin() {
		return latin;
	}

	public void setLatin(Latin latin) {
		this.latin = latin;
	}

	public Cyrillic getCyrillic() {
		return cyrillic;
	}

	public void setCyrillic(Cyrillic cyrillic) {
		this.cyrillic = cyrillic;
	}

	public Arabic getArabic() {
		return arabic;
	}

	public void setArabic(Arabic arabic) {
		this.arabic = arabic;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		ToStringHelper.appendClassName(TextValues.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[latin=");
		// Nested values print through their own toString, and a missing script shows as <null>
		// rather than being left out.
		sb.append(((this.latin == null) ? "<null>" : this.latin));
		sb.append(",cyrillic=");
		sb.append(((this.cyrillic == null) ? "<null>" : this.cyrillic));
		sb.append(",arabic=");
		// replace the trailing separator with the closing bracket
		if (ObjectFieldAppender.appendAndGetLast(sb, ((this.arabic != null) ? this.arabic : "<null>"), ',', 1) == ',') {
			BracketCloser.replaceFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// With all three scripts null the hash goes 1 → 31 → 961 → 29791, so every empty
		// TextValues hashes to 29791.
		int result = 1;
		result = ((result * 31) + ((this.latin == null) ? 0 : this.latin.hashCode()));
		result = ((result * 31) + ((this.cyrillic == null) ? 0 : this.cyrillic.hashCode()));
		result = ((result * 31) + ((this.arabic == null) ? 0 : this.arabic.hashCode()));
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof TextValues) == false) {
			return false;
		}
		TextValues rhs = ((TextValues) other);
		// Two instances are equal only if every script slot matches. One with latin text and one
		// with the same latin text plus cyrillic text are therefore unequal.
		return ((this.latin == rhs.latin) || ((this.latin != null) && this.latin.equals(rhs.latin)))
				&& ((this.cyrillic == rhs.cyrillic) || ((this.cyrillic != null) && this.cyrillic.equals(rhs.cyrillic)))
				&& ((this.arabic == rhs.arabic) || ((this.arabic != null) && this.arabic.equals(rhs.arabic)));
	}

}
