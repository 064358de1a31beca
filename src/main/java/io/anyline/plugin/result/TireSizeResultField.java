/*
 * One recognised value within a tire-size reading: a nullable string and a nullable Integer
 * confidence, both bound by Moshi to JSON keys. Equality and hashing cover both fields, so two
 * fields with the same text but different confidence are unequal.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ValueAppender;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;

import java.io.Serializable;

import javax.annotation.Nullable;

public class TireSizeResultField implements Serializable {
    
    private static final long serialVersionUID = -7247499340762468454L;
    
    @Json(name = "text")
    @Nullable
    private String text;
    
    @Json(name = "confidence")
    @Nullable
    private Integer confidence;
    
    public TireSizeResultField() {
    }
    
    /**
     * Null-aware on both fields: null matches only null, and text is checked before confidence.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TireSizeResultField)) {
            return false;
        } else {
            TireSizeResultField other = (TireSizeResultField)o;
            Object this$text = this.text;
            Object other$text = other.text;
            if (this$text == null) {
                if (other$text != null) {
                    return false;
                }
            } else if (!this$text.equals(other$text)) {
                return false;
            }
            
            Object this$confidence = this.confidence;
            Object other$confidence = other.confidence;
            if (this$confidence == null) {
                if (other$confidence != null) {
                    return false;
                }
            } else if (!this$confidence.equals(other$confidence)) {
                return false;
            }
            
            return true;
        }
    }
    
    public Integer getConfidence() {
        return this.confidence;
    }
    
    public String getText() {
        return this.text;
    }
    
    /**
     * Worked example: text null and confidence 5 give (1*31 + 0)*31 + 5 = 966, since
     * Integer.hashCode is the int value itself.
     */
    @Override
    public int hashCode() {
        int result = 1;
        Object $text = this.text;
        result = result * 31 + ($text == null ? 0 : $text.hashCode());
        Object $confidence = this.confidence;
        result = result * 31 + ($confidence == null ? 0 : $confidence.hashCode());
        return result;
    }
    
    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(TireSizeResultField.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
        // The text is appended raw and unquoted, so a text of "<null>" prints exactly like a
        // missing one.
        builder.append(this.text == null ? "<null>" : this.text);
        builder.append(",confidence=");
        // a trailing separator is replaced by the closing bracket
        if (ValueAppender.appendValue(builder, this.confidence != null ? this.confidence : "<null>", ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
