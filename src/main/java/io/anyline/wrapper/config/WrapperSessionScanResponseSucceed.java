/*
 * Carries the optional message of a successful scan session, read from and written to the JSON key
 * "message" by Moshi. equals and hashCode rest on that single string, and toString prints it after
 * the class name and identity hash.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionScanResponseSucceed implements Serializable {

	private static final long serialVersionUID = -5991527025400361435L;
	@Json(name="message")
	@Nullable private String message;

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof WrapperSessionScanResponseSucceed)) {
			return false;
		}
		WrapperSessionScanResponseSucceed rhs = ((WrapperSessionScanResponseSucceed) obj);
		// Equal when both messages are null or the strings match exactly. A null message against a
		// non-null one gives false.
		return ((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)));
	}

	/**
	 * 
	 * @return
	 *     returns String
	 */
	public String getMessage() {
		return message;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Yields 31 for a null message and otherwise 31 plus the string's hash. For "a" that is 31
		// + 97 = 128.
		result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
		return result;
	}

	/**
	 * 
	 * @param message
	 *     The message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		ToStringHelper.appendClassName(WrapperSessionScanResponseSucceed.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("message");
		sb.append('=');
		// a trailing separator is turned into the closing bracket
		if (StringFieldAppender.appendField(sb, ((this.message == null)?"<null>" : this.message), ',', 1) == ',') {
			BracketCloser.setCharFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

}
