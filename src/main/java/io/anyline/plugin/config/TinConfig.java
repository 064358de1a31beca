/*
 * Holds reading options that map to JSON: a scan mode, an upside-down handling mode, a
 * production-date check flag, a validation regex and a minimum confidence. The no-arg constructor
 * leaves scanMode UNIVERSAL, upsideDownMode AUTO and the flag false, while regex and confidence
 * stay null. Setters can put null into any field. The two nested enums turn JSON strings into
 * constants through a lookup map built when each enum loads, and fromValue computes the field
 * defaults. equals and hashCode cover all five fields, so an instance used as a map key must not
 * be changed afterwards.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class TinConfig implements Serializable
{
    private final static long serialVersionUID = 2689858897027773005L;

    @Json(name = "scanMode")
    private
    @Nullable
    ScanMode scanMode = ScanMode.fromValue("UNIVERSAL");

    @Json(name = "upsideDownMode")
    private
    @Nullable
    UpsideDownMode upsideDownMode = UpsideDownMode.fromValue("AUTO");

    @Json(name = "validateProductionDate")
    private
    @Nullable
    Boolean validateProductionDate = false;

    /**
     * Regex for validation of the scan result
     *
     */
    @Json(name = "validationRegex")
    private
    @Nullable
    String validationRegex;

    /**
     * Minimum confidence value for confirming the result.
     *
     */
    @Json(name = "minConfidence")
    private
    @Nullable
    Integer minConfidence;

    public TinConfig ()
    {
    }

    @Override
    public boolean equals (Object o)
    {
        if (o == this)
        {
            return true;
        }
        if ( !(o instanceof TinConfig))
        {
            return false;
        }
        TinConfig rhs = ((TinConfig) o);
        // A field matches when both references are identical, which includes both null, or when
        // the left value is non-null and equals the right. The order of the checks only decides
        // which mismatch short-circuits first, not the result.
        return ((((((this.scanMode == rhs.scanMode)||((this.scanMode!= null)&&this.scanMode.equals(rhs.scanMode)))&&((this.validateProductionDate == rhs.validateProductionDate)||((this.validateProductionDate!= null)&&this.validateProductionDate.equals(rhs.validateProductionDate))))&&((this.validationRegex == rhs.validationRegex)||((this.validationRegex!= null)&&this.validationRegex.equals(rhs.validationRegex))))&&((this.upsideDownMode == rhs.upsideDownMode)||((this.upsideDownMode!= null)&&this.upsideDownMode.equals(rhs.upsideDownMode))))&&((this.minConfidence == rhs.minConfidence)||((this.minConfidence!= null)&&this.minConfidence.equals(rhs.minConfidence))));
    }

    public Integer getMinConfidence ()
    {
        return this.minConfidence;
    }

    public ScanMode getScanMode ()
    {
        return this.scanMode;
    }

    public UpsideDownMode getUpsideDownMode ()
    {
        return this.upsideDownMode;
    }

    public Boolean getValidateProductionDate ()
    {
        return this.validateProductionDate;
    }

    public String getValidationRegex ()
    {
        return this.validationRegex;
    }

    @Override
    public int hashCode ()
    {
        int result = 1;
        // Enum constants keep Object's identity hash, so with a non-null mode the result differs
        // between JVM runs and should not be persisted. All five fields null gives 31^5 =
        // 28629151.
        result = ((result* 31)+((this.scanMode == null) ? 0 :this.scanMode.hashCode()));
        result = ((result* 31)+((this.validateProductionDate == null) ? 0 :this.validateProductionDate.hashCode()));
        result = ((result* 31)+((this.validationRegex == null) ? 0 :this.validationRegex.hashCode()));
        result = ((result* 31)+((this.upsideDownMode == null) ? 0 :this.upsideDownMode.hashCode()));
        result = ((result* 31)+((this.minConfidence == null) ? 0 :this.minConfidence.hashCode()));
        return result;
    }

    public void setMinConfidence (Integer minConfidence)
    {
        this.minConfidence = minConfidence;
    }

    public void setScanMode (ScanMode scanMode)
    {
        this.scanMode = scanMode;
    }

    public void setUpsideDownMode (UpsideDownMode upsideDownMode)
    {
        this.upsideDownMode = upsideDownMode;
    }

    public void setValidateProductionDate (Boolean validateProductionDate)
    {
        this.validateProductionDate = validateProductionDate;
    }

    public void setValidationRegex (String validationRegex)
    {
        this.validationRegex = validationRegex;
    }

    @Override
    public String toString ()
    {

        final StringBuilder sb = new StringBuilder();
        sb.append(TinConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("scanMode");
        sb.append('=');
        sb.append(((this.scanMode == null)?"<null>":this.scanMode));
        sb.append(',');
        sb.append("upsideDownMode");
        sb.append('=');
        sb.append(((this.upsideDownMode == null)?"<null>":this.upsideDownMode));
        sb.append(',');
        sb.append("minConfidence");
        sb.append('=');
        sb.append(((this.minConfidence == null)?"<null>":this.minConfidence));
        sb.append(',');
        sb.append("validateProductionDate");
        sb.append('=');
        sb.append(((this.validateProductionDate == null)?"<null>":this.validateProductionDate));
        sb.append(',');
        sb.append("validationRegex");
        sb.append('=');
        sb.append(((this.validationRegex == null)?"<null>":this.validationRegex));
        sb.append(',');
        // Every field above ends with a comma, so the final one becomes the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public enum ScanMode
    {

        @Json(name = "UNIVERSAL") UNIVERSAL("UNIVERSAL"),
        @Json(name = "DOT") DOT("DOT");
        /**
         * Raw map from each constant's string to the constant. It is declared before the static
         * block so that it exists when the block fills it. The constructor must not touch it,
         * because the constants are built before this field is assigned.
         */
        private final static HashMap valueMap = new HashMap();

        static {
            ScanMode[] constants = ScanMode.values();
            for (ScanMode c : constants) {
                valueMap.put(c.value, c);
            }
        }

        private final String value;

        private ScanMode (String value)
        {
            this.value = value;
        }

        /**
         * Exact, case-sensitive lookup: "DOT" returns DOT, while "dot" or null throws
         * IllegalArgumentException with the given value as its message.
         */
        public static ScanMode fromValue (String value)
        {
            ScanMode constant = ((ScanMode) valueMap.get(value));
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString ()
        {
            // Returns the JSON string. Here it matches the constant name, so toString() and name()
            // agree.
            return this.value;
        }

        public String value ()
        {
            return this.value;
        }

    }

    public enum UpsideDownMode
    {

        @Json(name = "DISABLED") DISABLED("DISABLED"),
        @Json(name = "ENABLED") ENABLED("ENABLED"),
        @Json(name = "AUTO") AUTO("AUTO");
        private final static HashMap valueMap = new HashMap();

        static {
            UpsideDownMode[] constants = UpsideDownMode.values();
            for (UpsideDownMode c : constants) {
                valueMap.put(c.value, c);
            }
        }

        private final String value;

        private UpsideDownMode (String value)
        {
            this.value = value;
        }

        /**
         * Same lookup as in ScanMode over DISABLED, ENABLED and AUTO; "AUTO" returns AUTO, and
         * anything else, null included, throws.
         */
        public static UpsideDownMode fromValue (String value)
        {
            UpsideDownMode constant = ((UpsideDownMode) valueMap.get(value));
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString ()
        {
            return this.value;
        }

        public String value ()
        {
            return this.value;
        }

    }

}
