/*
 * One value of a vehicle-registration field: the recognised text and an Integer confidence, bound
 * by Moshi to "text" and "confidence". equals and hashCode cover both fields, and toString prints
 * them after an identity-hash prefix.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ValueAppender;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

public class VehicleRegistrationCertificateResultField implements Serializable {
    
    private static final long serialVersionUID = 398175207696862769L;
    /**
     * No initializer, so text is null after construction until setText or deserialization supplies
     * it; equals, hashCode and toString all allow for that.
     */
    @Json(name = "text")
    private @Nonnull
    @NotNull
    String text;
    
    /**
     * The annotations declare the range -1 to 100 for a validator. The initializer gives every
     * instance made through the no-arg constructor the lower bound -1, so confidence reads -1
     * until it is set. setConfidence applies no range or null check, so a value like 150, or null,
     * can still be stored.
     */
    @Json(name = "confidence")
    private @Nonnull
    @NotNull
    @DecimalMax("100")
    @DecimalMin("-1")
    Integer confidence = Integer.valueOf(-1);
    
    public VehicleRegistrationCertificateResultField() {
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof VehicleRegistrationCertificateResultField)) {
            return false;
        } else {
            VehicleRegistrationCertificateResultField other = (VehicleRegistrationCertificateResultField)o;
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
     * A fresh instance (text null, confidence -1) gives 1*31 + 0 = 31, then 31*31 + (-1) = 960,
     * because Integer.hashCode returns the int value.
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
        ToStringHelper.appendClassName(VehicleRegistrationCertificateResultField.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
        // Text is appended raw and unquoted, and a null text shows as "<null>".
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
