/*
 * Holds a single recognized text as a serializable result, filled by Moshi from the JSON key
 * "text" or directly by the setter. equals, hashCode and toString all derive from that one field,
 * so two instances with the same text, or both without one, are equal and hash alike.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class VinResult implements Serializable {
    /**
     * Java serialization compares this number when reading, so changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6244958597741510890L;
    @Json(name = "text")
    @Nullable
    private String text;


    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VinResult)) {
            return false;
        }
        final VinResult rhs = ((VinResult) o);
        // Two null texts match through the reference test, while a null text never equals a
        // non-null one.
        return (((this.text) == (rhs.text)) || ((this.text) != (null)) && ((this.text).equals(rhs.text)));
    }

    /**
     * Returns the recognized Vehicle Identification Number
     *
     * @return the recognized Vehicle Identification Number
     */
    public String getText() {
        return text;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        int result = 1;
        // An empty result hashes to 31, and a text t hashes to 31 + t.hashCode(), wrapping on
        // overflow.
        result = ((result * 31) + ((this.text) == (null) ? 0 : this.text.hashCode()));
        return result;
    }

    /**
     * Sets the recognized Vehicle Identification Number
     *
     * @param text Vehicle Identification Number text
     */
    public void setText(final String text) {
        this.text = text;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The identity hash differs between equal instances, so this string must not be used to
        // compare results.
        ToStringHelper.appendClassName(VinResult.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
        if (StringFieldAppender.appendProperty(sb, ((this.text) == (null)) ? "<null>" : this.text, ',', 1) == ',') {
            BracketCloser.closeBracket(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
