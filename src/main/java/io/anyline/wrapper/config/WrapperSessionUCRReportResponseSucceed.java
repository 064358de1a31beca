/*
 * Holds the optional message string that a UCR report response carries as its success details,
 * mapped by Moshi to the JSON key message. It has no other state. equals, hashCode and toString
 * depend only on that string, and the setter stores it unchanged, null included.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionUCRReportResponseSucceed implements Serializable {

    /**
     * Fixed for Java serialization compatibility; changing it breaks reading earlier serialized
     * forms.
     */
    private static final long serialVersionUID = 9014542143066455939L;

    @Json(name = "message")
    @Nullable
    private String message;

    /**
     * 
     * Create an instance of WrapperSessionUCRReportResponseSucceed
     * 
     */
    public WrapperSessionUCRReportResponseSucceed() {
        super();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionUCRReportResponseSucceed)) {
            return false;
        }
        final WrapperSessionUCRReportResponseSucceed rhs = ((WrapperSessionUCRReportResponseSucceed) other);
        // Null-safe: two null messages are equal; otherwise String.equals compares their content.
        return ((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)));
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null message gives 31; otherwise the result is 31 plus the message's String hash.
        result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
        return result;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionUCRReportResponseSucceed.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        char separator;
        builder.append("message");
        builder.append('=');
        // With a single field no separator has been set yet, so ',' is passed directly. The
        // returned separator decides between BracketCloser and appending ']'.
        separator = StringFieldAppender.appendField(builder, ((this.message == null)?"<null>":this.message), ',', 1);
        if (separator == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
