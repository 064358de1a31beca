/*
 * Holds one nullable text value that Moshi binds to the JSON key "text", and gives it value-based
 * equality, a matching hash and a readable dump. equals and hashCode read only that field, so two
 * instances with the same text, or both with null text, behave as the same key in a hash map.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;

import java.io.Serializable;

import javax.annotation.Nullable;

public class TireMakeResult implements Serializable {
    
    /**
     * Fixes the Java serialization identity; changing it makes streams written with the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -2893145723074763912L;
    
    @Json(name = "text")
    @Nullable
    private String text;
    
    public TireMakeResult() {
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TireMakeResult)) {
            return false;
        } else {
            TireMakeResult other = (TireMakeResult)o;
            Object this$text = this.text;
            Object other$text = other.text;
            if (this$text == null) {
                if (other$text != null) {
                    return false;
                }
            } else if (!this$text.equals(other$text)) {
                return false;
            }
            
            return true;
        }
    }
    
    public String getText() {
        return this.text;
    }
    
    @Override
    public int hashCode() {
        int result = 1;
        Object $text = this.text;
        // Null text counts as 0, so an empty instance hashes to 1*31 + 0 = 31; text "a" gives 31 +
        // 97 = 128, and every instance equal under equals gets that same value.
        result = result * 31 + ($text == null ? 0 : $text.hashCode());
        return result;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The hex suffix is the identity hash rather than hashCode(), so two equal instances still
        // print differently.
        ToStringHelper.appendClassName(TireMakeResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
        // a trailing separator is replaced by the closing bracket
        if (StringFieldAppender.appendField(builder, this.text == null ? "<null>" : this.text, ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
