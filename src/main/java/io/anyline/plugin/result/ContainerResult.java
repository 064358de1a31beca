/*
 * Carries one optional string that Moshi maps from the JSON key "text". Its equality, hash and
 * printed form all depend on that value alone.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class ContainerResult implements Serializable {
    private static final long serialVersionUID = -2515594155301210462L;
    @Json(name = "text")
    @Nullable
    private String text;

    @Override
    public boolean equals(Object o) {
        if ((o == this)) return true;
        if (!(o instanceof ContainerResult)) return false;
        ContainerResult other = (ContainerResult) o;
        {
            String temp;
            temp = this.text;
            // A null text equals only another null text, because the == test is the only way a
            // null temp can pass.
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
            // With text null the result is 31; otherwise it is 31 plus String.hashCode of the
            // text, so equal texts hash alike.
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
        ToStringHelper.appendClassName(ContainerResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
        // The closing bracket depends on what StringFieldAppender returns: ',' leads to
        // BracketCloser.close with 1, anything else to a plain ']'.
        if (StringFieldAppender.appendValue(builder, ((this.text == null) ? "<null>" : this.text), ',', 1) == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
