/*
 * Reports the result of a UCR report as a status value plus optional failure and success details,
 * all mapped to JSON keys by Moshi's @Json. The nested enum defines the two statuses and their
 * wire strings. @Json on each constant lets Moshi read and write those strings, and fromValue
 * gives the same lookup to code that holds a raw string. Nothing here ties the status to which
 * detail object is set, so a reader should check each for null. equals, hashCode and toString
 * cover all three fields.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionUCRReportResponse implements Serializable {

    /**
     * Fixed for Java serialization compatibility; changing it breaks reading earlier serialized
     * forms.
     */
    private static final long serialVersionUID = -4085510255034108250L;

    @Json(name = "status")
    @Nullable
    private WrapperSessionUCRReportResponseStatus status;

    @Json(name = "failInfo")
    @Nullable
    @Valid
    private WrapperSessionUCRReportResponseFail failInfo;

    @Json(name = "succeedInfo")
    @Nullable
    @Valid
    private WrapperSessionUCRReportResponseSucceed succeedInfo;

    /**
     * 
     * Create an instance of WrapperSessionUCRReportResponse
     * 
     */
    public WrapperSessionUCRReportResponse() {
        super();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionUCRReportResponse)) {
            return false;
        }
        final WrapperSessionUCRReportResponse rhs = ((WrapperSessionUCRReportResponse) other);
        // Compares in the order failInfo, succeedInfo, status, which matches hashCode but not the
        // print order of toString. The enum field compares by identity in effect, since each
        // constant is a single instance.
        return (((this.failInfo == rhs.failInfo)||((this.failInfo!= null)&&this.failInfo.equals(rhs.failInfo)))&&((this.succeedInfo == rhs.succeedInfo)||((this.succeedInfo!= null)&&this.succeedInfo.equals(rhs.succeedInfo))))&&((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status)));
    }

    public WrapperSessionUCRReportResponseFail getFailInfo() {
        return this.failInfo;
    }

    /**
     * Current status of UCR reporting
     * 
     */
    public WrapperSessionUCRReportResponseStatus getStatus() {
        return this.status;
    }

    public WrapperSessionUCRReportResponseSucceed getSucceedInfo() {
        return this.succeedInfo;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: all three fields null gives 29791. A status adds its hash, which for an
        // enum is the identity hash, so the result can differ between runs of the JVM.
        result = ((result* 31)+((this.failInfo == null)? 0 :this.failInfo.hashCode()));
        result = ((result* 31)+((this.succeedInfo == null)? 0 :this.succeedInfo.hashCode()));
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        return result;
    }

    public void setFailInfo(final WrapperSessionUCRReportResponseFail failInfo) {
        this.failInfo = failInfo;
    }

    /**
     * Current status of UCR reporting
     * 
     */
    public void setStatus(final WrapperSessionUCRReportResponseStatus status) {
        this.status = status;
    }

    public void setSucceedInfo(final WrapperSessionUCRReportResponseSucceed succeedInfo) {
        this.succeedInfo = succeedInfo;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionUCRReportResponse.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        char separator;
        builder.append("status");
        builder.append('=');
        // The enum's toString returns the wire string, so this prints, for example,
        // ucrReportSucceeded instead of UCR_REPORT_SUCCEEDED.
        builder.append(((this.status == null)?"<null>":this.status));
        separator = ',';
        builder.append(separator).append("failInfo");
        builder.append('=');
        builder.append(((this.failInfo == null)?"<null>":this.failInfo));
        separator = ',';
        builder.append(separator).append("succeedInfo");
        builder.append('=');
        // The separator returned for succeedInfo chooses between BracketCloser and a plain ']' to
        // close the bracket.
        separator = ObjectFieldAppender.appendField(builder, ((this.succeedInfo == null)?"<null>":this.succeedInfo), separator, 1);
        if (separator == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Each constant keeps the exact string used on the wire, and the lookup map lets fromValue
     * turn such a string back into its constant.
     */
    public enum WrapperSessionUCRReportResponseStatus {

        @Json(name = "ucrReportFailed")
        UCR_REPORT_FAILED("ucrReportFailed"),
        @Json(name = "ucrReportSucceeded")
        UCR_REPORT_SUCCEEDED("ucrReportSucceeded");
        private final String wireValue;
        /**
         * Must be declared before the static block, because static initializers run in text order
         * and the loop needs the map to exist.
         */
        private static final HashMap valuesByWireName = new HashMap();

        static {
            // Filled once when the enum class loads. If two constants shared a wire string, the
            // later one would replace the earlier one.
            for (final io.anyline.wrapper.config.WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus constant: values()) {
                valuesByWireName.put(constant.value(), constant);
            }
        }

        WrapperSessionUCRReportResponseStatus(final String value) {
            wireValue = value;
        }

        public static io.anyline.wrapper.config.WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus fromValue(final String value) {
            // The lookup is exact and case-sensitive: fromValue("ucrReportFailed") gives
            // UCR_REPORT_FAILED, while "UCRREPORTFAILED" or null finds nothing.
            final io.anyline.wrapper.config.WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus constant = ((io.anyline.wrapper.config.WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus) valuesByWireName.get(value));
            if (constant == null) {
                // An unknown string throws IllegalArgumentException carrying the value, rather
                // than returning null.
                throw (new IllegalArgumentException(value));
            }
            return constant;
        }

        @Override
        public String toString() {
            // Overridden so that string concatenation and the outer toString show the wire value,
            // not the constant name.
            return wireValue;
        }

        public String value() {
            return wireValue;
        }

    }

}
