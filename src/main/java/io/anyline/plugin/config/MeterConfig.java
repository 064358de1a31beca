/*
 * Holds meter-reading settings that Moshi maps to and from JSON under the names in the @Json
 * annotations, and that Java serialization can persist because the class is Serializable. Each
 * setting is a plain field with a getter and a setter. equals, hashCode and toString all walk the
 * same four fields, so a new field must be added to all three. The nested ScanMode enum ties each
 * constant to its wire string. It resolves strings back to constants through a lookup table that
 * is built once when the enum loads.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

public class MeterConfig implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it stops instances serialized under the
     * old id from deserializing.
     */
    private static final long serialVersionUID = 7139056378803227348L;

    /**
     * Resolved through fromValue when each instance is constructed, so if this string were dropped
     * from ScanMode, every new MeterConfig would throw IllegalArgumentException.
     */
    @Json(name = "scanMode")
    @NotNull
    @Nonnull
    private ScanMode scanMode = ScanMode.fromValue("auto_analog_digital_meter");

    /**
     * Starts at -1 rather than null; the setter stores whatever it is given, including null, with
     * no range check.
     */
    @Json(name = "maxNumDecimalDigits")
    @Nullable
    private Integer maxNumDecimalDigits = -1;

    /**
     * Kept as a raw string; nothing in this class compiles or checks the pattern.
     */
    @Json(name = "validationRegex")
    @Nullable
    private String validationRegex;

    @Json(name = "minConfidence")
    @Nullable
    private Integer minConfidence;

    @Override
    public boolean equals(java.lang.Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MeterConfig)) {
            return false;
        }
        MeterConfig rhs = ((MeterConfig) other);
        // A field matches when both sides hold the same reference, which covers both being null,
        // or when the left is non-null and equals the right. Integers compare by value, so two
        // separately boxed 1000s still match.
        return ((this.scanMode == rhs.scanMode) || ((this.scanMode != null) && this.scanMode.equals(rhs.scanMode)))
                && ((this.maxNumDecimalDigits == rhs.maxNumDecimalDigits) || ((this.maxNumDecimalDigits != null) && this.maxNumDecimalDigits.equals(rhs.maxNumDecimalDigits)))
                && ((this.validationRegex == rhs.validationRegex) || ((this.validationRegex != null) && this.validationRegex.equals(rhs.validationRegex)))
                && ((this.minConfidence == rhs.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhs.minConfidence)));
    }

    public Integer getMaxNumDecimalDigits() {
        return maxNumDecimalDigits;
    }

    public Integer getMinConfidence() {
        return minConfidence;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals uses, multiplying by 31 at each step and counting null as
        // 0, so equal objects hash alike. For example, scanMode contributes 1*31 +
        // scanMode.hashCode(), and each later field multiplies that running total by 31 again.
        int result = 1;
        result = ((result * 31) + ((this.scanMode == null) ? 0 : this.scanMode.hashCode()));
        result = ((result * 31) + ((this.maxNumDecimalDigits == null) ? 0 : this.maxNumDecimalDigits.hashCode()));
        result = ((result * 31) + ((this.validationRegex == null) ? 0 : this.validationRegex.hashCode()));
        result = ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        return result;
    }

    public void setMaxNumDecimalDigits(Integer maxNumDecimalDigits) {
        this.maxNumDecimalDigits = maxNumDecimalDigits;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For a fresh instance this prints io.anyline.plugin.config.MeterConfig@<hex identity
        // hash>[scanMode=auto_analog_digital_meter,minConfidence=<null>,maxNumDecimalDigits=-1,validationRegex=<null>],
        // because ScanMode prints its wire value.
        sb.append(MeterConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[scanMode=");
        sb.append((this.scanMode == null) ? "<null>" : this.scanMode);
        sb.append(",minConfidence=");
        sb.append((this.minConfidence == null) ? "<null>" : this.minConfidence);
        sb.append(",maxNumDecimalDigits=");
        sb.append((this.maxNumDecimalDigits == null) ? "<null>" : this.maxNumDecimalDigits);
        sb.append(",validationRegex=");
        sb.append((this.validationRegex == null) ? "<null>" : this.validationRegex);
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setCharAt(sb.length() - 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public enum ScanMode {
        @Json(name = "auto_analog_digital_meter")
        AUTO_ANALOG_DIGITAL_METER("auto_analog_digital_meter"),
        @Json(name = "dial_meter")
        DIAL_METER("dial_meter"),
        @Json(name = "multi_field_digital_meter")
        MULTI_FIELD_DIGITAL_METER("multi_field_digital_meter"),
        @Json(name = "digital_meter_2_experimental")
        DIGITAL_METER_2_EXPERIMENTAL("digital_meter_2_experimental");
        /**
         * Enum constants are built before the other static fields, so this map exists only after
         * every constructor has run; the constructor must therefore never touch it. The static
         * block below fills it after it is created.
         */
        private final static HashMap valuesByValue = new HashMap();

        static {
            for (ScanMode mode : ScanMode.values()) {
                valuesByValue.put(mode.value(), mode);
            }
        }

        private final String value;

        ScanMode(String value) {
            this.value = value;
        }

        public static ScanMode fromValue(String value) {
            // The lookup is exact and case-sensitive. An unknown string or null finds no entry and
            // is rejected with an IllegalArgumentException whose message is the input.
            ScanMode found = ((ScanMode)(valuesByValue.get(value)));
            if (found == null) {
                throw new IllegalArgumentException(value);
            }
            return found;
        }

        @Override
        public String toString() {
            // Returns the wire string, for example dial_meter rather than DIAL_METER, and that is
            // what MeterConfig.toString prints.
            return value;
        }

        public String value() {
            return this.value;
        }
    }

}
