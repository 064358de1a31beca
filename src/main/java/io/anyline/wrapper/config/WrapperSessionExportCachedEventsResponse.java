/*
 * Holds the outcome of exporting cached events as one Moshi-mapped object: a status enum with the
 * wire values exportFailed and exportSucceeded, a fail payload carrying lastError and a succeed
 * payload carrying exportedFile. Moshi binds each field to the JSON key named in its @Json
 * annotation, and the nested enum binds its constants the same way. The class does not tie status
 * to which payload is set, so any mix of the three may be present or null. toString, equals and
 * hashCode all cover the same three fields, and equality delegates to the nested classes' own
 * equals.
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

public class WrapperSessionExportCachedEventsResponse implements Serializable
{

    @Json(name = "status")
    @Nullable
    private WrapperSessionExportCachedEventsResponseStatus status;
    @Json(name = "failInfo")
    @Nullable
    @Valid
    private WrapperSessionExportCachedEventsResponseFail failInfo;
    @Json(name = "succeedInfo")
    @Nullable
    @Valid
    private WrapperSessionExportCachedEventsResponseSucceed succeedInfo;
    /**
     * Fixed so that the Java serialized form keeps the same identity while the field set is
     * unchanged; the nested Fail, Succeed and enum types are serializable as well.
     */
    private final static long serialVersionUID = -1212924235111480421L;

    public WrapperSessionExportCachedEventsResponseStatus getStatus() {
        return status;
    }

    public void setStatus(WrapperSessionExportCachedEventsResponseStatus status) {
        this.status = status;
    }

    public WrapperSessionExportCachedEventsResponseFail getFailInfo() {
        return failInfo;
    }

    public void setFailInfo(WrapperSessionExportCachedEventsResponseFail failInfo) {
        this.failInfo = failInfo;
    }

    public WrapperSessionExportCachedEventsResponseSucceed getSucceedInfo() {
        return succeedInfo;
    }

    public void setSucceedInfo(WrapperSessionExportCachedEventsResponseSucceed succeedInfo) {
        this.succeedInfo = succeedInfo;
    }


    /**
     * Nested values are embedded through their own toString, and status prints its wire string
     * (for example exportSucceeded), because the enum overrides toString to return value.
     */
    @Override
    public String toString() {
        Class<WrapperSessionExportCachedEventsResponse> type = WrapperSessionExportCachedEventsResponse.class;
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(type, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[status=");
        builder.append(((this.status == null) ? "<null>" : this.status));
        builder.append(",failInfo=");
        builder.append(((this.failInfo == null) ? "<null>" : this.failInfo));
        // succeedInfo is the last field, so it alone goes through ObjectFieldAppender with ',' and
        // 1, and the char that call returns picks how the bracket is closed.
        builder.append(",succeedInfo=");
        // the last separator is turned into the closing bracket
        if (ObjectFieldAppender.appendValue(builder, ((this.succeedInfo != null) ? this.succeedInfo : "<null>"), ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            // Any other returned char means there is no trailing separator to replace, so the
            // bracket is appended instead.
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Fields are folded in a different order than they are declared, which changes the number but
     * not its agreement with equals. With all three fields null, each step only multiplies by 31:
     * 1, 31, 961, 29791.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.failInfo == null) ? 0 : this.failInfo.hashCode()));
        result = ((result * 31) + ((this.succeedInfo == null) ? 0 : this.succeedInfo.hashCode()));
        result = ((result * 31) + ((this.status == null) ? 0 : this.status.hashCode()));
        return result;
    }

    /**
     * The instanceof check also rejects null; the fields are then compared null-safely, where ==
     * covers both sides being null, and the comparison stops at the first mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionExportCachedEventsResponse)) {
            return false;
        }
        WrapperSessionExportCachedEventsResponse rhs = ((WrapperSessionExportCachedEventsResponse) other);
        return (((this.failInfo == rhs.failInfo) || ((this.failInfo != null) && this.failInfo.equals(rhs.failInfo)))
                && ((this.succeedInfo == rhs.succeedInfo) || ((this.succeedInfo != null) && this.succeedInfo.equals(rhs.succeedInfo)))
                && ((this.status == rhs.status) || ((this.status != null) && this.status.equals(rhs.status))));
    }

    public enum WrapperSessionExportCachedEventsResponseStatus {

        @Json(name = "exportFailed")
        EXPORT_FAILED("exportFailed"),
        @Json(name = "exportSucceeded")
        EXPORT_SUCCEEDED("exportSucceeded");
        private final String value;
        /**
         * Reverse lookup from wire string to constant, built once when the enum class is
         * initialized.
         */
        private final static HashMap<String, WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus> CONSTANTS = new HashMap<String, WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus>();

        static {
            // Runs only after every constant exists, because enum constants are created before
            // later static members; putting into CONSTANTS from the constructor would fail, since
            // the map is still null then.
            for (WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private WrapperSessionExportCachedEventsResponseStatus(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

        /**
         * Lookup is exact and case-sensitive: "exportFailed" gives EXPORT_FAILED, while
         * "EXPORT_FAILED" or null finds no entry and throws IllegalArgumentException with the
         * input as its message.
         */
        public static WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus fromValue(String value) {
            WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
