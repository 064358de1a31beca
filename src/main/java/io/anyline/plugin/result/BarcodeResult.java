/*
 * Wraps the list of barcodes found in one result, mapped by Moshi from the JSON key "barcodes" and
 * validated element by element through @Valid. Equality and hashing come entirely from the list,
 * so two results are equal when their lists hold equal barcodes in the same order.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class BarcodeResult
    implements Serializable
{

    private final static long serialVersionUID = 4231157661988544060L;
    @Json(name = "barcodes")
    @Nonnull
    @Valid
    @NotNull
    private List<Barcode> barcodes;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BarcodeResult)) {
            return false;
        }
        BarcodeResult rhs = ((BarcodeResult) o);
        // An empty list equals another empty list but not a null one.
        return ((barcodes == rhs.barcodes)||((barcodes!= null)&&barcodes.equals(rhs.barcodes)));
    }

    /**
     * Returns the stored list without copying it.
     */
    public List<Barcode> getBarcodes() {
        return barcodes;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null list gives 31, and an empty list gives 31*31+1 = 962, since List.hashCode of an
        // empty list is 1.
        result = ((result* 31)+((barcodes == null)? 0 :barcodes.hashCode()));
        return result;
    }

    public void setBarcodes(List<Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        ToStringHelper.appendClassName(BarcodeResult.class, stringBuilder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[barcodes=");
        // replace the trailing separator with the closing bracket
        if (ValueAppender.appendValue(stringBuilder, ((barcodes == null)?"<null>":barcodes), ',', 1) == ',') {
            BracketCloser.closeBracket(stringBuilder, 1, ']');
        } else {
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

}
