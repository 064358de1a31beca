/*
 * Carries the optional last error text of a failed scan session, mapped by Moshi to and from the
 * JSON key "lastError". equals and hashCode use only that string, and toString shows it after the
 * class name and identity hash.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionScanResponseFail implements Serializable {

	private static final long serialVersionUID = -6800130014959536165L;
	@Json(name="lastError")
	@Nullable private String lastError;

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof WrapperSessionScanResponseFail)) {
			return false;
		}
		WrapperSessionScanResponseFail rhs = ((WrapperSessionScanResponseFail) obj);
		// Two instances match when both errors are null or the strings are equal,
		// case-sensitively. A null error never equals a non-null one.
		return ((this.lastError == rhs.lastError)||((this.lastError!= null)&&this.lastError.equals(rhs.lastError)));
	}

	/**
	 * 
	 * @return
	 *     returns String
	 */
	public String getLastError() {
		return lastError;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Yields 31 when lastError is null and otherwise 31 plus String.hashCode. An error of "a"
		// gives 31 + 97 = 128.
		result = ((result* 31)+((this.lastError == null)? 0 :this.lastError.hashCode()));
		return result;
	}

	/**
	 * 
	 * @param lastError
	 *     The lastError
	 */
	public void setLastError(String lastError) {
		this.lastError = lastError;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		ToStringHelper.appendClassName(WrapperSessionScanResponseFail.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("lastError");
		sb.append('=');
		// a trailing separator is turned into the closing bracket
		if (StringFieldAppender.appendField(sb, ((this.lastError == null)?"<null>" : this.lastError), ',', 1) == ',') {
			BracketCloser.setCharFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

}
