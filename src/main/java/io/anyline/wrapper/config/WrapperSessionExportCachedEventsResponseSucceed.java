/*
 * Carries the success detail of a cached-events export: one nullable exportedFile string that
 * Moshi binds to the JSON key exportedFile. Instances sit in the succeedInfo field of
 * WrapperSessionExportCachedEventsResponse, and toString, equals and hashCode all depend only on
 * exportedFile.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionExportCachedEventsResponseSucceed implements Serializable
{

    @Json(name = "exportedFile")
    @Nullable
    private String exportedFile;
    private final static long serialVersionUID = -5594433036401751844L;

    public String getExportedFile() {
        return exportedFile;
    }

    public void setExportedFile(String exportedFile) {
        this.exportedFile = exportedFile;
    }


    /**
     * exportedFile is the only field, so it is written through StringFieldAppender, with null
     * shown as <null>, and the char that call returns picks how the bracket is closed.
     */
    @Override
    public String toString() {
        Class<WrapperSessionExportCachedEventsResponseSucceed> type = WrapperSessionExportCachedEventsResponseSucceed.class;
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(type, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[exportedFile=");
        // the last separator is turned into the closing bracket
        if (StringFieldAppender.appendValue(builder, ((this.exportedFile == null) ? "<null>" : this.exportedFile), ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            // Reached when the appender returns anything but ','.
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * With exportedFile "x" the result is 31 + 120 = 151; a null exportedFile gives 31.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.exportedFile == null) ? 0 : this.exportedFile.hashCode()));
        return result;
    }

    /**
     * Compares exportedFile null-safely, where == also covers both values being null.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionExportCachedEventsResponseSucceed)) {
            return false;
        }
        WrapperSessionExportCachedEventsResponseSucceed rhs = ((WrapperSessionExportCachedEventsResponseSucceed) other);
        return ((this.exportedFile == rhs.exportedFile) || ((this.exportedFile != null) && this.exportedFile.equals(rhs.exportedFile)));
    }

}
