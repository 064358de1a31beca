/*
 * Wraps one optional value that Moshi reads from the JSON key "text", and gives value equality,
 * hashing and a debug string over that single field.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class CommercialTireIdResult implements Serializable {
    private static final long serialVersionUID = -74864870333944572L;
    @Json(name = "text")
    @Nullable
    private String text;

    @Override
    public boolean equals(Object o) {
        if ((o == this)) return true;
        if (!(o instanceof CommercialTireIdResult)) return false;
        CommercialTireIdResult other = (CommercialTireIdResult) o;
        {
            String temp;
            temp = this.text;
            // Matches when both texts are the same reference, including both null, or when this
            // text is non-null and String.equals agrees.
            if (!((temp == other.text) || ((temp != null) && temp.equals(other.text))))
                return false;
        }
        return true;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        {
            Object value = this.text;
            // Example: hash starts at 1, so a null text gives 1 * 31 + 0 = 31, and "A" gives 31 +
            // 65 = 96.
            hash = (hash * 31) + ((value == null) ? 0 : value.hashCode());
        }
        return hash;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(CommercialTireIdResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
        // With a single field, the appender call decides the ending: a ',' result sends the close
        // to BracketCloser, any other result appends ']' directly.
        if (StringFieldAppender.appendValue(builder, ((this.text == null) ? "<null>" : this.text), ',', 1) == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
