/*
 * Holds the single optional expiryDate string, mapped by Moshi to the JSON key expiryDate, that
 * the initialization response carries as its success details. The string is stored exactly as set,
 * with no parsing or format check here. equals, hashCode and toString all depend on that one field
 * alone.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionSdkInitializationResponseInitialized implements Serializable {

    /**
     * Fixed for Java serialization compatibility; changing it breaks reading earlier serialized
     * forms.
     */
    private static final long serialVersionUID = -542806599042723965L;

    @Json(name = "expiryDate")
    @Nullable
    private String expiryDate;

    /**
     * 
     * Create an instance of WrapperSessionSdkInitializationResponseInitialized
     * 
     */
    public WrapperSessionSdkInitializationResponseInitialized() {
        super();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionSdkInitializationResponseInitialized)) {
            return false;
        }
        final WrapperSessionSdkInitializationResponseInitialized rhs = ((WrapperSessionSdkInitializationResponseInitialized) other);
        // Two null dates count as equal; otherwise String.equals decides, so dates in different
        // text formats never match.
        return ((this.expiryDate == rhs.expiryDate)||((this.expiryDate!= null)&&this.expiryDate.equals(rhs.expiryDate)));
    }

    public String getExpiryDate() {
        return this.expiryDate;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null date gives exactly 31; a non-null one gives 31 plus the string's hash.
        result = ((result* 31)+((this.expiryDate == null)? 0 :this.expiryDate.hashCode()));
        return result;
    }

    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionSdkInitializationResponseInitialized.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        char separator;
        builder.append("expiryDate");
        builder.append('=');
        // ',' is passed in directly because no field comes before this one. The value
        // StringFieldAppender returns chooses the closing branch below.
        separator = StringFieldAppender.appendField(builder, ((this.expiryDate == null)?"<null>":this.expiryDate), ',', 1);
        if (separator == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
