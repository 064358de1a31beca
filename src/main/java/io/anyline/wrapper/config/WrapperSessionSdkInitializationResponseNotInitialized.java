/*
 * Holds the optional lastError text that the initialization response carries as its failure
 * details, mapped by Moshi to the JSON key lastError. The text is kept as given, with no trimming
 * or length limit here. Its equality, hash and printed form rest on that one field, so two
 * instances with the same text are interchangeable as keys.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionSdkInitializationResponseNotInitialized implements Serializable {

    /**
     * Fixed for Java serialization compatibility; changing it breaks reading earlier serialized
     * forms.
     */
    private static final long serialVersionUID = 6427180934445127486L;

    @Json(name = "lastError")
    @Nullable
    private String lastError;

    /**
     * 
     * Create an instance of WrapperSessionSdkInitializationResponseNotInitialized
     * 
     */
    public WrapperSessionSdkInitializationResponseNotInitialized() {
        super();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionSdkInitializationResponseNotInitialized)) {
            return false;
        }
        final WrapperSessionSdkInitializationResponseNotInitialized rhs = ((WrapperSessionSdkInitializationResponseNotInitialized) other);
        // Null on both sides counts as equal, matching the hash below, where null contributes 0.
        return ((this.lastError == rhs.lastError)||((this.lastError!= null)&&this.lastError.equals(rhs.lastError)));
    }

    public String getLastError() {
        return this.lastError;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, a null lastError yields exactly 31.
        result = ((result* 31)+((this.lastError == null)? 0 :this.lastError.hashCode()));
        return result;
    }

    public void setLastError(final String lastError) {
        this.lastError = lastError;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionSdkInitializationResponseNotInitialized.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        char separator;
        builder.append("lastError");
        builder.append('=');
        // ',' goes in directly because lastError is the only field. The separator
        // StringFieldAppender returns then selects the closing branch.
        separator = StringFieldAppender.appendField(builder, ((this.lastError == null)?"<null>":this.lastError), ',', 1);
        if (separator == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
