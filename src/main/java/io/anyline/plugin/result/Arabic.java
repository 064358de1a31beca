/*
 * Holds a piece of recognized text with its integer confidence, mapped by Moshi to the JSON keys
 * "text" and "confidence". Both fields are declared non-null, and Bean Validation limits the
 * confidence to -1 through 100. The setters check neither rule, so the rules only hold where a
 * validator is run. equals, hashCode and toString all work field by field, over text and then
 * confidence.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

public class Arabic
    implements Serializable
{

    private final static long serialVersionUID = -8683475922472759763L;
    @Json(name = "text")
    @Nonnull
    @NotNull
    private String text;
    @Json(name = "confidence")
    @Nonnull
    @NotNull
    @DecimalMin("-1")
    @DecimalMax("100")
    private Integer confidence = -1;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Arabic)) {
            return false;
        }
        Arabic rhs = ((Arabic) o);
        return (((text == rhs.text)||((text!= null)&&text.equals(rhs.text)))&&((confidence == rhs.confidence)||((confidence!= null)&&confidence.equals(rhs.confidence))));
    }

    public Integer getConfidence() {
        return confidence;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((text == null)? 0 :text.hashCode()));
        // Integer.hashCode(-1) is -1, so with null text and the default confidence the result is
        // 31*31-1 = 960.
        result = ((result* 31)+((confidence == null)? 0 :confidence.hashCode()));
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
        StringBuilder stringBuilder = new StringBuilder();
        // The identity hash makes two equal instances print differently.
        ToStringHelper.appendClassName(Arabic.class, stringBuilder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[text=");
        stringBuilder.append(((text == null)?"<null>":text));
        stringBuilder.append(",confidence=");
        // replace the trailing separator with the closing bracket
        if (ValueAppender.appendValue(stringBuilder, ((confidence == null)?"<null>":confidence), ',', 1) == ',') {
            BracketCloser.closeBracket(stringBuilder, 1, ']');
        } else {
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

}
