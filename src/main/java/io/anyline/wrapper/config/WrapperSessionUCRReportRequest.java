/*
 * Pairs a blobKey with a correctedResult string as a request bean, each bound by Moshi's @Json to
 * the JSON key of the same name. Both fields are marked @Nonnull and @NotNull, yet the setters
 * store whatever they are given, so a caller that skips validation can send nulls. equals and
 * hashCode compare and mix both fields, and toString prints them in the same order, passing the
 * second through StringFieldAppender.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

public class WrapperSessionUCRReportRequest implements Serializable {

    /**
     * Fixed for Java serialization compatibility; changing it breaks reading earlier serialized
     * forms.
     */
    private static final long serialVersionUID = 652475944938161922L;

    @Json(name = "blobKey")
    @Nonnull
    @NotNull
    private String blobKey;

    @Json(name = "correctedResult")
    @Nonnull
    @NotNull
    private String correctedResult;

    /**
     * 
     * Create an instance of WrapperSessionUCRReportRequest
     * 
     */
    public WrapperSessionUCRReportRequest() {
        super();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionUCRReportRequest)) {
            return false;
        }
        final WrapperSessionUCRReportRequest rhs = ((WrapperSessionUCRReportRequest) other);
        // Both fields must match, and a null on one side only matches a null on the other.
        return ((this.blobKey == rhs.blobKey)||((this.blobKey!= null)&&this.blobKey.equals(rhs.blobKey)))&&((this.correctedResult == rhs.correctedResult)||((this.correctedResult!= null)&&this.correctedResult.equals(rhs.correctedResult)));
    }

    /**
     * blobKey of the result you want to report corrected
     * (Required)
     * 
     */
    public String getBlobKey() {
        return this.blobKey;
    }

    /**
     * (Required)
     * 
     */
    public String getCorrectedResult() {
        return this.correctedResult;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.blobKey == null)? 0 :this.blobKey.hashCode()));
        // With both fields null the result is 1, then 31, then 961.
        result = ((result* 31)+((this.correctedResult == null)? 0 :this.correctedResult.hashCode()));
        return result;
    }

    /**
     * blobKey of the result you want to report corrected
     * (Required)
     * 
     */
    public void setBlobKey(final String blobKey) {
        this.blobKey = blobKey;
    }

    /**
     * (Required)
     * 
     */
    public void setCorrectedResult(final String correctedResult) {
        // Stored without a null or empty check; @NotNull takes effect only if a validator is run
        // on this object.
        this.correctedResult = correctedResult;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionUCRReportRequest.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        char separator;
        builder.append("blobKey");
        builder.append('=');
        builder.append(((this.blobKey == null)?"<null>":this.blobKey));
        separator = ',';
        builder.append(separator).append("correctedResult");
        builder.append('=');
        // The separator returned here, not the one set just above, picks between BracketCloser and
        // a plain ']'.
        separator = StringFieldAppender.appendField(builder, ((this.correctedResult == null)?"<null>":this.correctedResult), separator, 1);
        if (separator == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
