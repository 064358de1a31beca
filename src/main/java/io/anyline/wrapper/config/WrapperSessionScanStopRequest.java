/*
 * Wraps the single optional message sent when a scan is stopped, with value-based equals and
 * hashCode on that message and a debug toString that prints it.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Request object for stopping a scan with an optional message.
 */
public class WrapperSessionScanStopRequest implements Serializable {

    private static final long serialVersionUID = 7868194269518423489L;
    /**
     * Optional message for stopping the scan.
     * 
     */
    @Json(name = "message")
    @Nullable
    private String message;

    @Override
    public boolean equals(final Object other) {
        if (other == (this)) {
            return true;
        }
        if ((other instanceof WrapperSessionScanStopRequest) == false) {
            return false;
        }
        final WrapperSessionScanStopRequest rhs = ((WrapperSessionScanStopRequest) other);
        // A null message equals only another null message; null and the empty string are not
        // equal.
        return ((this.message == rhs.message) || ((this.message != null) && this.message.equals(rhs.message)));
    }

    /**
     * Optional message for stopping the scan.
     * 
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null message gives 31 and an empty message gives 31 + 0 = 31 as well, so the two
        // collide in hash tables while staying unequal.
        result = ((result * 31) + ((this.message == null) ? 0 : this.message.hashCode()));
        return result;
    }

    /**
     * Optional message for stopping the scan.
     * 
     * @param message
     *            The message
     */
    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        final Class<WrapperSessionScanStopRequest> type = WrapperSessionScanStopRequest.class;
        final StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(type, sb, '@').append(Integer.toHexString(System.identityHashCode(this)))
                .append("[message=");
        // A null message prints as "<null>", the same text as a message that literally reads
        // "<null>".
        if (StringFieldAppender.appendValue(sb, (this.message == null) ? "<null>" : this.message, ',', 1) == ',') {
            BracketCloser.replaceLastChar(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
