/*
 * Holds the AAMVA data read from a barcode as a Moshi-mapped, Java-serializable value: a nullable
 * version number and a nullable BodyPart, both filled through setters. equals and hashCode compare
 * the two fields by value and treat two nulls as equal, so instances can serve as map keys as long
 * as their fields are not changed afterward. toString prints the class identity, the identity hash
 * and each field, with null shown as "<null>".
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * AAMVA containing fields extracted from a barcode
 */
public class Aamva
    implements Serializable
{

    /**
     * Fixed so that Java serialization can still read previously written instances after the class
     * changes.
     */
    private final static long serialVersionUID = 3991669710563629207L;
    @Json(name = "AAMVA_version")
    @Nullable
    private Integer aamvaVersion;
    @Json(name = "body-part")
    @Nullable
    @Valid
    private BodyPart bodyPart;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Aamva)) {
            return false;
        }
        Aamva rhs = ((Aamva) o);
        // The == check runs first and covers both-null and same-reference cases, so equals is only
        // called on a non-null field and a null field never throws.
        return (((aamvaVersion == rhs.aamvaVersion)||((aamvaVersion!= null)&&aamvaVersion.equals(rhs.aamvaVersion)))&&((bodyPart == rhs.bodyPart)||((bodyPart!= null)&&bodyPart.equals(rhs.bodyPart))));
    }

    public Integer getAAMVAVersion() {
        return aamvaVersion;
    }

    public BodyPart getBodyPart() {
        return bodyPart;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With both fields null this gives 1*31+0 = 31, then 31*31+0 = 961.
        result = ((result * 31)+((aamvaVersion == null)? 0 :aamvaVersion.hashCode()));
        result = ((result * 31)+((bodyPart == null)? 0 :bodyPart.hashCode()));
        return result;
    }

    public void setAAMVAVersion(Integer aAMVAVersion) {
        this.aamvaVersion = aAMVAVersion;
    }

    public void setBodyPart(BodyPart bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        ToStringHelper.appendClassName(Aamva.class, stringBuilder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[aAMVAVersion=");
        stringBuilder.append(((aamvaVersion == null)?"<null>":aamvaVersion));
        stringBuilder.append(",bodyPart=");
        // replace the trailing separator with the closing bracket
        if (ObjectFieldAppender.appendObject(stringBuilder, ((bodyPart == null)?"<null>":bodyPart), ',', 1) == ',') {
            BracketCloser.closeBracket(stringBuilder, 1, ']');
        } else {
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

}
