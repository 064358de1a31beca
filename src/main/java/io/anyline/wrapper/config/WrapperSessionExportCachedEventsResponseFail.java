/*
 * Carries the failure detail of a cached-events export: one nullable lastError string that Moshi
 * reads from and writes to the JSON key lastError. Instances sit in the failInfo field of
 * WrapperSessionExportCachedEventsResponse, and toString, equals and hashCode all depend only on
 * lastError.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionExportCachedEventsResponseFail implements Serializable
{

    @Json(name = "lastError")
    @Nullable
    private String lastError;
    private final static long serialVersionUID = 3350474416505520717L;

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }


    /**
     * lastError is the only field, so it goes through StringFieldAppender, with null shown as
     * <null>, and the returned char decides how the bracket is closed.
     */
    @Override
    public String toString() {
        Class<WrapperSessionExportCachedEventsResponseFail> type = WrapperSessionExportCachedEventsResponseFail.class;
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(type, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[lastError=");
        // the last separator is turned into the closing bracket
        if (StringFieldAppender.appendValue(builder, ((this.lastError == null) ? "<null>" : this.lastError), ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            // Reached when the appender returns anything but ','.
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * With lastError "a" the result is 31 + 97 = 128; a null lastError gives 31.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.lastError == null) ? 0 : this.lastError.hashCode()));
        return result;
    }

    /**
     * Null-safe string comparison, where == also covers both values being null.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionExportCachedEventsResponseFail)) {
            return false;
        }
        WrapperSessionExportCachedEventsResponseFail rhs = ((WrapperSessionExportCachedEventsResponseFail) other);
        return ((this.lastError == rhs.lastError) || ((this.lastError != null) && this.lastError.equals(rhs.lastError)));
    }

}
