/*
 * Carries the optional message of a scan session that ended in an abort, mapped by Moshi to and
 * from the JSON key "message". equals and hashCode depend only on that message, and toString
 * prints it after the class name and identity hash.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionScanResponseAbort implements Serializable {

	private static final long serialVersionUID = 5990325410972888818L;
	@Json(name="message")
	@Nullable private String message;

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof WrapperSessionScanResponseAbort)) {
			return false;
		}
		WrapperSessionScanResponseAbort rhs = ((WrapperSessionScanResponseAbort) obj);
		// Null-aware comparison: two instances with null messages are equal, and a null message
		// never equals a non-null one.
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
		// Yields 31 for a null message and otherwise 31 plus the string hash. For "a" that is 31 +
		// 97 = 128.
		int result = 1;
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
		ToStringHelper.appendClassName(WrapperSessionScanResponseAbort.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
