/*
 * Describes one extractable certificate field: whether it is scanned and the minimum confidence it
 * must reach, both JSON-mapped and both nullable. The nested ScanOption enum binds each constant
 * to its lowercase JSON string, and its lookup map turns a string back into a constant. The
 * scanOption initializer uses that lookup, so a newly constructed field starts as DEFAULT rather
 * than null. equals, hashCode and toString all cover the same two fields, which keeps them
 * consistent with each other.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;

/**
 * A Vehicle Registration Certificate field that can be extracted (optional).
 */
public class VehicleRegistrationCertificateField implements Serializable {

    /**
     * Whether the field should be scanned: "mandatory", "optional", "disabled" or, if not set, "default".
     * 
     */
    @Json(name = "scanOption")
    @Nullable
    private ScanOption scanOption = VehicleRegistrationCertificateField.ScanOption.fromValue("default");
    /**
     * The minimum scanning confidence of a field in percent.
     * 
     */
    @Json(name = "minConfidence")
    @Nullable
    @DecimalMax("100")
    @DecimalMin("0")
    private Integer minConfidence;
    private final static long serialVersionUID = -4819295392300709925L;

    /**
     * Whether the field should be scanned: "mandatory", "optional", "disabled" or, if not set, "default".
     * 
     */
    public ScanOption getScanOption() {
        return scanOption;
    }

    /**
     * Whether the field should be scanned: "mandatory", "optional", "disabled" or, if not set, "default".
     * 
     */
    public void setScanOption(ScanOption scanOption) {
        // Accepts null, which replaces the DEFAULT set at construction; equals and hashCode then
        // treat the option as absent.
        this.scanOption = scanOption;
    }

    /**
     * The minimum scanning confidence of a field in percent.
     * 
     */
    public Integer getMinConfidence() {
        return minConfidence;
    }

    /**
     * The minimum scanning confidence of a field in percent.
     * 
     */
    public void setMinConfidence(Integer minConfidence) {
        // The 0 to 100 bounds from DecimalMin and DecimalMax are not checked here, so values such
        // as 150 or -1 are stored as given.
        this.minConfidence = minConfidence;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof VehicleRegistrationCertificateField) == false) {
            return false;
        }
        VehicleRegistrationCertificateField rhs = ((VehicleRegistrationCertificateField) other);
        // Both fields must match, each by reference or by equals; the equals path means two
        // separate Integer objects both holding 80 still count as equal.
        return (((this.scanOption == rhs.scanOption)||((this.scanOption!= null)&&this.scanOption.equals(rhs.scanOption)))&&((this.minConfidence == rhs.minConfidence)||((this.minConfidence!= null)&&this.minConfidence.equals(rhs.minConfidence))));
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.scanOption == null)? 0 :this.scanOption.hashCode()));
        // Example: scanOption null and minConfidence 50 give (31 + 0) * 31 + 50 = 1011. A non-null
        // scanOption adds the enum's identity hash, so results differ between runs and must not be
        // stored.
        result = ((result* 31)+((this.minConfidence == null)? 0 :this.minConfidence.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(VehicleRegistrationCertificateField.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[scanOption=");
        // The enum's toString returns its JSON string, so this prints scanOption=mandatory rather
        // than MANDATORY.
        sb.append(((this.scanOption == null)?"<null>":this.scanOption));
        sb.append(",minConfidence=");
        if (ValueAppender.appendValue(sb, ((this.minConfidence == null)?"<null>":this.minConfidence), ',', 1) == ',') {
            BracketCloser.replaceLast(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }


    /**
     * Whether the field should be scanned.
     * 
     */
    
    public enum ScanOption {

        @Json(name = "mandatory")
        MANDATORY("mandatory"),
        @Json(name = "optional")
        OPTIONAL("optional"),
        @Json(name = "disabled")
        DISABLED("disabled"),
        @Json(name = "default")
        DEFAULT("default");
        private final String stringValue;
        /**
         * Keyed by the JSON strings, filled once by the static block below, and read only by
         * fromValue.
         */
        private final static Map<String, ScanOption> valuesByName = new HashMap<String, ScanOption>();

        static {
            // Enum constants are constructed before this block runs, so values() already holds all
            // four here.
            for (ScanOption v: values()) {
                valuesByName.put(v.value(), v);
            }
        }

        private ScanOption(String value) {
            stringValue = value;
        }

        public static ScanOption fromValue(String value) {
            ScanOption result = valuesByName.get(value);
            // The lookup is exact and case-sensitive: "Mandatory", the constant name "MANDATORY"
            // and null all miss, because the map has no such keys, and so they throw.
            if (result == null) {
                throw new IllegalArgumentException(value);
            }
            return result;
        }

        @Override
        public String toString() {
            // Returns the JSON string, not the constant name.
            return stringValue;
        }

        public String value() {
            return stringValue;
        }

    }

}
