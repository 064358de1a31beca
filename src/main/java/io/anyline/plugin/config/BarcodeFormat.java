/*
 * Lists the barcode symbologies a configuration can request, each bound to a string label that
 * serves as both its JSON name and its toString output. A static map, built once when the enum
 * class initializes, lets fromValue turn a label back into its constant.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public enum BarcodeFormat {

    @Json(name = "ALL") ALL("ALL"),
    @Json(name = "ONE_D_INVERSE") ONE_D_INVERSE("ONE_D_INVERSE"),
    @Json(name = "AZTEC") AZTEC("AZTEC"),
    @Json(name = "AZTEC_INVERSE") AZTEC_INVERSE("AZTEC_INVERSE"),
    @Json(name = "BOOKLAND") BOOKLAND("BOOKLAND"),
    @Json(name = "CODABAR") CODABAR("CODABAR"),
    @Json(name = "CODE_11") CODE_11("CODE_11"),
    @Json(name = "CODE_32") CODE_32("CODE_32"),
    @Json(name = "CODE_39") CODE_39("CODE_39"),
    @Json(name = "CODE_93") CODE_93("CODE_93"),
    @Json(name = "CODE_128") CODE_128("CODE_128"),
    @Json(name = "DATABAR") DATABAR("DATABAR"),
    @Json(name = "COUPON") COUPON("COUPON"),
    @Json(name = "DATA_MATRIX") DATA_MATRIX("DATA_MATRIX"),
    @Json(name = "DISCRETE_2_5") DISCRETE_2_5("DISCRETE_2_5"),
    @Json(name = "DOT_CODE") DOT_CODE("DOT_CODE"),
    @Json(name = "EAN_8") EAN_8("EAN_8"),
    @Json(name = "EAN_13") EAN_13("EAN_13"),
    /**
     * The constant name GS_1_QR_CODE differs from its label GS1_QR_CODE. So valueOf("GS1_QR_CODE")
     * throws, while fromValue("GS1_QR_CODE") succeeds. The same applies to GS_1_128 and USPS_4_CB.
     */
    @Json(name = "GS1_QR_CODE") GS_1_QR_CODE("GS1_QR_CODE"),
    @Json(name = "GS1_128") GS_1_128("GS1_128"),
    @Json(name = "ITF") ITF("ITF"),
    @Json(name = "ISSN_EAN") ISSN_EAN("ISSN_EAN"),
    @Json(name = "ISBT_128") ISBT_128("ISBT_128"),
    @Json(name = "KIX") KIX("KIX"),
    @Json(name = "MATRIX_2_5") MATRIX_2_5("MATRIX_2_5"),
    @Json(name = "MSI") MSI("MSI"),
    @Json(name = "MICRO_QR") MICRO_QR("MICRO_QR"),
    @Json(name = "MICRO_PDF") MICRO_PDF("MICRO_PDF"),
    @Json(name = "PDF_417") PDF_417("PDF_417"),
    @Json(name = "POST_UK") POST_UK("POST_UK"),
    @Json(name = "QR_CODE") QR_CODE("QR_CODE"),
    @Json(name = "QR_INVERSE") QR_INVERSE("QR_INVERSE"),
    @Json(name = "RSS_14") RSS_14("RSS_14"),
    @Json(name = "RSS_EXPANDED") RSS_EXPANDED("RSS_EXPANDED"),
    @Json(name = "TRIOPTIC") TRIOPTIC("TRIOPTIC"),
    @Json(name = "UPC_A") UPC_A("UPC_A"),
    @Json(name = "UPC_E") UPC_E("UPC_E"),
    @Json(name = "UPC_EAN_EXTENSION") UPC_EAN_EXTENSION("UPC_EAN_EXTENSION"),
    @Json(name = "UPU_FICS") UPU_FICS("UPU_FICS"),
    @Json(name = "USPS_4CB") USPS_4_CB("USPS_4CB"),
    @Json(name = "US_PLANET") US_PLANET("US_PLANET"),
    @Json(name = "US_POSTNET") US_POSTNET("US_POSTNET"),
    @Json(name = "MAXICODE") MAXICODE("MAXICODE");
    /**
     * Barcode Type
     *
     */
    private final String label;
    /**
     * A raw map from label to constant. It is filled in the static block because an enum
     * constructor may not read or write non-constant static fields of its own type.
     */
    private final static HashMap formatsByValue = new HashMap();

    static {
        // Runs after all the constants exist. Every label is distinct, so no entry overwrites
        // another.
        for (BarcodeFormat c: BarcodeFormat.values()) {
            BarcodeFormat.formatsByValue.put(c.label, c);
        }
    }

    BarcodeFormat(String label) {
        this.label = label;
    }

    /**
     * Does an exact, case-sensitive lookup. fromValue("QR_CODE") returns QR_CODE, while "qr_code"
     * or null finds no entry and throws an IllegalArgumentException whose message is the given
     * value.
     */
    public static BarcodeFormat fromValue(String value) {
        BarcodeFormat constant = ((BarcodeFormat) BarcodeFormat.formatsByValue.get(value));
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    /**
     * Returns the label rather than the constant name, so concatenating GS_1_128 into a string
     * yields GS1_128.
     */
    @Override
    public String toString() {
        return this.label;
    }

    /**
     * Barcode Type
     *
     */
    public String value() {
        return this.label;
    }

}
