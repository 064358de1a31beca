/*
 * Carries barcode scanning options that are read from or written to JSON: a required list of
 * barcode formats plus five optional Boolean switches. The switches cover multi-barcode scanning,
 * AAMVA parsing, consecutive equal results, advanced processing and fast processing mode. They
 * start as Boolean.FALSE when built through the no-argument constructor, but the setters accept
 * null, so readers must handle null as well as true and false. The not-null and minimum-size rules
 * on the format list are annotations only. Nothing in this class checks them, so a null or empty
 * list is stored until a Bean Validation validator is run. equals, hashCode and toString all cover
 * the same six fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class BarcodeConfig
   implements Serializable
{

    /**
     * Fixed value that serialization checks against. Changing it breaks deserialization of
     * instances that were serialized earlier.
     */
    private static final long serialVersionUID = -9221494191377318450L;
    /**
     * Type of the barcode
     * <p>
     ValidationError[location=/root, field=barcodeFormats, message=must not be null, value=null]
     ValidationError[location=/root, field=barcodeFormats, message=size must be between 1 and 2147483647, value=[]]
     *
     */
    @Json(name = "barcodeFormats")
    @Nonnull
    @Valid
    @NotNull
    @Size(min = 1)
    private List<BarcodeFormat> barcodeFormats;
    /**
     * Boxed so that it can be null. Writing if (getMultiBarcode()) throws a NullPointerException
     * once a caller has set null, whereas Boolean.TRUE.equals(getMultiBarcode()) treats null as
     * false. The same holds for every other switch.
     */
    @Json(name = "multiBarcode")
    @Nullable
    private Boolean multiBarcode = Boolean.FALSE;
    /**
     * Supports parsing formated barcodes with the standardized American Association of Motor Vehicle Administrators (AAMVA) format.
     *
     */
    @Json(name = "parseAAMVA")
    @Nullable
    private Boolean parseAAMVA = Boolean.FALSE;
    /**
     * Indicates whether equal consecutive barcode string is ignored to be returned
     *
     */
    @Json(name = "consecutiveEqualResults")
    @Nullable
    private Boolean consecutiveEqualResults = Boolean.FALSE;
    /**
     * disable advanced barcode processing
     *
     */
    @Json(name = "disableAdvancedBarcode")
    @Nullable
    private Boolean disableAdvancedBarcode = Boolean.FALSE;
    /**
     * Indicates whether fast process mode is turned on
     *
     */
    @Json(name = "fastProcessMode")
    @Nullable
    private Boolean fastProcessMode = Boolean.FALSE;

    /**
     * The field initializers run here, so a new instance has barcodeFormats null and every switch
     * set to Boolean.FALSE.
     */
    public BarcodeConfig() {
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof BarcodeConfig) == false) {
            return false;
        }
        BarcodeConfig rhs = ((BarcodeConfig) other);
        // Compares all six fields with null-tolerant equality. The format lists must hold the same
        // formats in the same order, so [QR_CODE, EAN_13] and [EAN_13, QR_CODE] are unequal. A
        // switch left at null differs from one set to Boolean.FALSE.
        return (((((((this.barcodeFormats == rhs.barcodeFormats)||((this.barcodeFormats!= null)&&this.barcodeFormats.equals(rhs.barcodeFormats)))&&((this.disableAdvancedBarcode == rhs.disableAdvancedBarcode)||((this.disableAdvancedBarcode!= null)&&this.disableAdvancedBarcode.equals(rhs.disableAdvancedBarcode))))&&((this.consecutiveEqualResults == rhs.consecutiveEqualResults)||((this.consecutiveEqualResults!= null)&&this.consecutiveEqualResults.equals(rhs.consecutiveEqualResults))))&&((this.parseAAMVA == rhs.parseAAMVA)||((this.parseAAMVA!= null)&&this.parseAAMVA.equals(rhs.parseAAMVA))))&&((this.multiBarcode == rhs.multiBarcode)||((this.multiBarcode!= null)&&this.multiBarcode.equals(rhs.multiBarcode))))&&((this.fastProcessMode == rhs.fastProcessMode)||((this.fastProcessMode!= null)&&this.fastProcessMode.equals(rhs.fastProcessMode))));
    }

    /**
     * Type of the barcode
     * <p>
     ValidationError[location=/root, field=barcodeFormats, message=must not be null, value=null]
     ValidationError[location=/root, field=barcodeFormats, message=size must be between 1 and 2147483647, value=[]]
     *
     */
    public List<BarcodeFormat> getBarcodeFormats() {
        return barcodeFormats;
    }

    /**
     * Indicates whether equal consecutive barcode string is ignored to be returned
     *
     */
    public Boolean getConsecutiveEqualResults() {
        return consecutiveEqualResults;
    }

    /**
     * disable advanced barcode processing
     *
     */
    public Boolean getDisableAdvancedBarcode() {
        return disableAdvancedBarcode;
    }

    /**
     * Indicates whether fast process mode is turned on
     *
     */
    public Boolean getFastProcessMode() {
        return fastProcessMode;
    }

    public Boolean getMultiBarcode() {
        return multiBarcode;
    }

    /**
     * Supports parsing formated barcodes with the standardized American Association of Motor Vehicle Administrators (AAMVA) format.
     *
     */
    public Boolean getParseAAMVA() {
        return parseAAMVA;
    }

    @Override
    public int hashCode() {
        // Combines the six field hashes in the same order equals uses, with 0 for null. For a
        // freshly constructed instance, the list is null and the five FALSE switches each hash to
        // 1237. That gives 31, then 2198, 69375, 2151862, 66708959 and finally 2067978966, which
        // is still below Integer.MAX_VALUE.
        int result = 1;
        result = ((result* 31)+((this.barcodeFormats == null)? 0 :this.barcodeFormats.hashCode()));
        result = ((result* 31)+((this.disableAdvancedBarcode == null)? 0 :this.disableAdvancedBarcode.hashCode()));
        result = ((result* 31)+((this.consecutiveEqualResults == null)? 0 :this.consecutiveEqualResults.hashCode()));
        result = ((result* 31)+((this.parseAAMVA == null)? 0 :this.parseAAMVA.hashCode()));
        result = ((result* 31)+((this.multiBarcode == null)? 0 :this.multiBarcode.hashCode()));
        result = ((result* 31)+((this.fastProcessMode == null)? 0 :this.fastProcessMode.hashCode()));
        return result;
    }

    /**
     * Type of the barcode
     * <p>
     ValidationError[location=/root, field=barcodeFormats, message=must not be null, value=null]
     ValidationError[location=/root, field=barcodeFormats, message=size must be between 1 and 2147483647, value=[]]
     *
     */
    public void setBarcodeFormats(List<BarcodeFormat> barcodeFormats) {
        // Stores the given list reference as is, so later changes to that list show through here.
        // An empty or null list is accepted without complaint.
        this.barcodeFormats = barcodeFormats;
    }

    /**
     * Indicates whether equal consecutive barcode string is ignored to be returned
     *
     */
    public void setConsecutiveEqualResults(Boolean consecutiveEqualResults) {
        this.consecutiveEqualResults = consecutiveEqualResults;
    }

    /**
     * disable advanced barcode processing
     *
     */
    public void setDisableAdvancedBarcode(Boolean disableAdvancedBarcode) {
        this.disableAdvancedBarcode = disableAdvancedBarcode;
    }

    /**
     * Indicates whether fast process mode is turned on
     *
     */
    public void setFastProcessMode(Boolean fastProcessMode) {
        this.fastProcessMode = fastProcessMode;
    }

    public void setMultiBarcode(Boolean multiBarcode) {
        this.multiBarcode = multiBarcode;
    }

    /**
     * Supports parsing formated barcodes with the standardized American Association of Motor Vehicle Administrators (AAMVA) format.
     *
     */
    public void setParseAAMVA(Boolean parseAAMVA) {
        // Accepts null as well as true and false. Because hashCode and equals treat null
        // separately, setting null changes both results.
        this.parseAAMVA = parseAAMVA;
    }

    @Override
    public String toString() {
        // Prints the switches first and the format list last. This order differs from the one used
        // by equals and hashCode, which has no effect on their results.
        StringBuilder sb = new StringBuilder();
        sb.append(BarcodeConfig.class .getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("multiBarcode");
        sb.append('=');
        sb.append(((this.multiBarcode == null)?"<null>":this.multiBarcode));
        sb.append(',');
        sb.append("parseAAMVA");
        sb.append('=');
        sb.append(((this.parseAAMVA == null)?"<null>":this.parseAAMVA));
        sb.append(',');
        sb.append("consecutiveEqualResults");
        sb.append('=');
        sb.append(((this.consecutiveEqualResults == null)?"<null>":this.consecutiveEqualResults));
        sb.append(',');
        sb.append("disableAdvancedBarcode");
        sb.append('=');
        sb.append(((this.disableAdvancedBarcode == null)?"<null>":this.disableAdvancedBarcode));
        sb.append(',');
        sb.append("fastProcessMode");
        sb.append('=');
        sb.append(((this.fastProcessMode == null)?"<null>":this.fastProcessMode));
        sb.append(',');
        sb.append("barcodeFormats");
        sb.append('=');
        sb.append(((this.barcodeFormats == null)?"<null>":this.barcodeFormats));
        sb.append(',');
        // The last field also appends a comma, so this always swaps it for the closing bracket.
        // The else branch only matters if that trailing append is removed.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
