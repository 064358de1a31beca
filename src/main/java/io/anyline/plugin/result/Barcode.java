/*
 * Describes one decoded barcode: its text value and format, which are required, plus optional
 * coordinates, a base64 form of the value, and parsed AAMVA data. Moshi maps each field by its
 * @Json name, and @Valid makes Bean Validation descend into the coordinate list and the nested
 * Aamva. equals and hashCode cover all five fields in the same order, so the two stay consistent.
 * toString lists the fields in declaration order and finishes with the nested Aamva.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class Barcode
    implements Serializable
{

    private final static long serialVersionUID = -5926544696596478710L;
    @Json(name = "value")
    @Nonnull
    @NotNull
    private String value;
    @Json(name = "format")
    @Nonnull
    @NotNull
    private String format;
    @Json(name = "coordinates")
    @Nullable
    @Valid
    private List<Integer> coordinates;
    @Json(name = "base64value")
    @Nullable
    private String base64Value;
    @Json(name = "aamva")
    @Nullable
    @Valid
    private Aamva aamva;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Barcode)) {
            return false;
        }
        Barcode rhs = ((Barcode) o);
        // Each field is compared with == first, so two nulls or the same reference match without
        // calling equals on null. The field order here matches hashCode, not the declaration
        // order.
        return ((((((format == rhs.format)||((format!= null)&&format.equals(rhs.format)))&&((coordinates == rhs.coordinates)||((coordinates!= null)&&coordinates.equals(rhs.coordinates))))&&((aamva == rhs.aamva)||((aamva!= null)&&aamva.equals(rhs.aamva))))&&((value == rhs.value)||((value!= null)&&value.equals(rhs.value))))&&((base64Value == rhs.base64Value)||((base64Value!= null)&&base64Value.equals(rhs.base64Value))));
    }

    public Aamva getAamva() {
        return aamva;
    }

    public String getBase64value() {
        return base64Value;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it modify this barcode.
     */
    public List<Integer> getCoordinates() {
        return coordinates;
    }

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((format == null)? 0 :format.hashCode()));
        // Lists hash by their elements, so two barcodes whose coordinate lists have equal contents
        // hash alike even when they hold different list instances.
        result = ((result* 31)+((coordinates == null)? 0 :coordinates.hashCode()));
        result = ((result* 31)+((aamva == null)? 0 :aamva.hashCode()));
        result = ((result* 31)+((value == null)? 0 :value.hashCode()));
        result = ((result* 31)+((base64Value == null)? 0 :base64Value.hashCode()));
        return result;
    }

    public void setAamva(Aamva aamva) {
        this.aamva = aamva;
    }

    public void setBase64value(String base64Value) {
        this.base64Value = base64Value;
    }

    public void setCoordinates(List<Integer> coordinates) {
        this.coordinates = coordinates;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Begins with the class identity and this instance's identity hash in hex, then writes
        // each field with null shown as "<null>".
        ToStringHelper.appendClassName(Barcode.class, stringBuilder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[value=");
        stringBuilder.append(((value == null)?"<null>":value));
        stringBuilder.append(",format=");
        stringBuilder.append(((format == null)?"<null>":format));
        stringBuilder.append(",coordinates=");
        stringBuilder.append(((coordinates == null)?"<null>":coordinates));
        stringBuilder.append(",base64value=");
        stringBuilder.append(((base64Value == null)?"<null>":base64Value));
        stringBuilder.append(",aamva=");
        // replace the trailing separator with the closing bracket
        if (ObjectFieldAppender.appendObject(stringBuilder, ((aamva == null)?"<null>":aamva), ',', 1) == ',') {
            BracketCloser.closeBracket(stringBuilder, 1, ']');
        } else {
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

}
