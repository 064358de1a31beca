/*
 * Wraps the values read for one identity-document field: required TextValues plus an optional
 * DateValue, bound to the JSON keys "textValues" and "dateValue". equals and hashCode look at
 * dateValue first and then textValues, while toString prints textValues first. The order changes
 * only the hash values, never the outcome of equals.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class UniversalIdResultField implements Serializable {
    
    private static final long serialVersionUID = 2967474522300837447L;
    
    @Json(name = "textValues")
    private @Nonnull
    @
        NotNull
    @
        Valid
    TextValues textValues;
    
    @Json(name = "dateValue")
    private @Nullable @Valid
    DateValue dateValue;
    
    /**
     * Both members start null, textValues included, until a setter or Moshi fills them.
     */
    public UniversalIdResultField() {
    }
    
    /**
     * Returns false on the first differing member; both-null counts as equal, so two fresh
     * instances are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof UniversalIdResultField)) {
            return false;
        } else {
            UniversalIdResultField other = (UniversalIdResultField)o;
            Object this$dateValue = this.dateValue;
            Object other$dateValue = other.dateValue;
            if (this$dateValue == null) {
                if (other$dateValue != null) {
                    return false;
                }
            } else if (!this$dateValue.equals(other$dateValue)) {
                return false;
            }
            
            Object this$textValues = this.textValues;
            Object other$textValues = other.textValues;
            if (this$textValues == null) {
                if (other$textValues != null) {
                    return false;
                }
            } else if (!this$textValues.equals(other$textValues)) {
                return false;
            }
            
            return true;
        }
    }
    
    public DateValue getDateValue() {
        return this.dateValue;
    }
    
    public TextValues getTextValues() {
        return this.textValues;
    }
    
    /**
     * Example: dateValue null and textValues hashing to 7 give (1*31 + 0)*31 + 7 = 968.
     */
    @Override
    public int hashCode() {
        int result = 1;
        Object $dateValue = this.dateValue;
        result = result * 31 + ($dateValue == null ? 0 : $dateValue.hashCode());
        Object $textValues = this.textValues;
        result = result * 31 + ($textValues == null ? 0 : $textValues.hashCode());
        return result;
    }
    
    public void setDateValue(DateValue dateValue) {
        this.dateValue = dateValue;
    }
    
    public void setTextValues(TextValues textValues) {
        this.textValues = textValues;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The prefix carries System.identityHashCode in hex, which differs between equal
        // instances.
        ToStringHelper.appendClassName(UniversalIdResultField.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[textValues=");
        builder.append(this.textValues == null ? "<null>" : this.textValues);
        // dateValue is the last member, so it is the one passed to ObjectFieldAppender before the
        // closing bracket is written.
        builder.append(",dateValue=");
        // a trailing separator is replaced by the closing bracket
        if (ObjectFieldAppender.appendField(builder, this.dateValue != null ? this.dateValue : "<null>", ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
