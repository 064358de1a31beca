/*
 * Holds the failure details of a UCR report: a lastError text, a numeric response code and a
 * response message. Each is optional and mapped to JSON by Moshi's @Json. No relation between the
 * three is enforced, so any of them may be null independently of the others. equals and hashCode
 * combine the fields in the order responseErrorMessage, lastError, responseErrorCode, while
 * toString prints them in the order lastError, responseErrorCode, responseErrorMessage.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionUCRReportResponseFail implements Serializable {

    /**
     * Fixed for Java serialization compatibility; changing it breaks reading earlier serialized
     * forms.
     */
    private static final long serialVersionUID = -3054225295560491983L;

    @Json(name = "lastError")
    @Nullable
    private String lastError;

    @Json(name = "responseErrorCode")
    @Nullable
    private Integer responseErrorCode;

    @Json(name = "responseErrorMessage")
    @Nullable
    private String responseErrorMessage;

    /**
     * 
     * Create an instance of WrapperSessionUCRReportResponseFail
     * 
     */
    public WrapperSessionUCRReportResponseFail() {
        super();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionUCRReportResponseFail)) {
            return false;
        }
        final WrapperSessionUCRReportResponseFail rhs = ((WrapperSessionUCRReportResponseFail) other);
        // A reference match is tried first, then Integer.equals compares the numbers, so equal
        // codes match even when held in different Integer objects.
        return (((this.responseErrorMessage == rhs.responseErrorMessage)||((this.responseErrorMessage!= null)&&this.responseErrorMessage.equals(rhs.responseErrorMessage)))&&((this.lastError == rhs.lastError)||((this.lastError!= null)&&this.lastError.equals(rhs.lastError))))&&((this.responseErrorCode == rhs.responseErrorCode)||((this.responseErrorCode!= null)&&this.responseErrorCode.equals(rhs.responseErrorCode)));
    }

    public String getLastError() {
        return this.lastError;
    }

    public Integer getResponseErrorCode() {
        return this.responseErrorCode;
    }

    public String getResponseErrorMessage() {
        return this.responseErrorMessage;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.responseErrorMessage == null)? 0 :this.responseErrorMessage.hashCode()));
        result = ((result* 31)+((this.lastError == null)? 0 :this.lastError.hashCode()));
        // Worked example: with only responseErrorCode set to 404 and both strings null, the first
        // two steps give 31 and 961, then 961*31 + 404 = 30195.
        result = ((result* 31)+((this.responseErrorCode == null)? 0 :this.responseErrorCode.hashCode()));
        return result;
    }

    public void setLastError(final String lastError) {
        this.lastError = lastError;
    }

    public void setResponseErrorCode(final Integer responseErrorCode) {
        this.responseErrorCode = responseErrorCode;
    }

    public void setResponseErrorMessage(final String responseErrorMessage) {
        this.responseErrorMessage = responseErrorMessage;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionUCRReportResponseFail.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        char separator;
        builder.append("lastError");
        builder.append('=');
        builder.append(((this.lastError == null)?"<null>":this.lastError));
        separator = ',';
        builder.append(separator).append("responseErrorCode");
        builder.append('=');
        // The Integer is appended through StringBuilder.append(Object), which prints its decimal
        // value.
        builder.append(((this.responseErrorCode == null)?"<null>":this.responseErrorCode));
        separator = ',';
        builder.append(separator).append("responseErrorMessage");
        builder.append('=');
        // The message goes last through StringFieldAppender, and its returned separator picks the
        // closing branch.
        separator = StringFieldAppender.appendField(builder, ((this.responseErrorMessage == null)?"<null>":this.responseErrorMessage), separator, 1);
        if (separator == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
