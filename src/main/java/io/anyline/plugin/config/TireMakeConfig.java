/*
 * Holds three reading options mapped to JSON: upside-down handling, an optional validation regex
 * and an optional minimum confidence. A new instance starts with upsideDownMode AUTO and the other
 * two fields null, and setters can replace any field with null. equals and hashCode cover the same
 * three fields. The nested UpsideDownMode is a type of its own, distinct from the same-named enums
 * in the sibling configs, so constants cannot be passed between them.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class TireMakeConfig implements Serializable
{
    private final static long serialVersionUID = -8453428637141953042L;

    @Json(name = "upsideDownMode")
    private
    @Nullable
    UpsideDownMode upsideDownMode = UpsideDownMode.fromValue("AUTO");

    /**
     * Regular expression to check the result prior to confirming it. Optional.
     *
     */
    @Json(name = "validationRegex")
    private
    @Nullable
    String validationRegex;

    /**
     * Minimum confidence result for reporting the result.
     *
     */
    @Json(name = "minConfidence")
    private
    @Nullable
    Integer minConfidence;

    public TireMakeConfig ()
    {
    }

    @Override
    public boolean equals (Object o)
    {
        if (o == this)
        {
            return true;
        }
        if ( !(o instanceof TireMakeConfig))
        {
            return false;
        }
        TireMakeConfig rhs = ((TireMakeConfig) o);
        // minConfidence falls back to Integer.equals after the reference check. Two separately
        // boxed values such as 500 therefore still match.
        return ((((this.validationRegex == rhs.validationRegex)||((this.validationRegex!= null)&&this.validationRegex.equals(rhs.validationRegex)))&&((this.upsideDownMode == rhs.upsideDownMode)||((this.upsideDownMode!= null)&&this.upsideDownMode.equals(rhs.upsideDownMode))))&&((this.minConfidence == rhs.minConfidence)||((this.minConfidence!= null)&&this.minConfidence.equals(rhs.minConfidence))));
    }

    public Integer getMinConfidence ()
    {
        return this.minConfidence;
    }

    public UpsideDownMode getUpsideDownMode ()
    {
        return this.upsideDownMode;
    }

    public String getValidationRegex ()
    {
        return this.validationRegex;
    }

    @Override
    public int hashCode ()
    {
        int result = 1;
        // Hashing order is regex, mode, then confidence. With all three null the result is
        // 31*31*31 = 29791. A non-null mode adds its identity hash, which varies between runs.
        result = ((result* 31)+((this.validationRegex == null) ? 0 :this.validationRegex.hashCode()));
        result = ((result* 31)+((this.upsideDownMode == null) ? 0 :this.upsideDownMode.hashCode()));
        result = ((result* 31)+((this.minConfidence == null) ? 0 :this.minConfidence.hashCode()));
        return result;
    }

    public void setMinConfidence (Integer minConfidence)
    {
        this.minConfidence = minConfidence;
    }

    public void setUpsideDownMode (UpsideDownMode upsideDownMode)
    {
        this.upsideDownMode = upsideDownMode;
    }

    public void setValidationRegex (String validationRegex)
    {
        this.validationRegex = validationRegex;
    }

    @Override
    public String toString ()
    {

        final StringBuilder sb = new StringBuilder();
        sb.append(TireMakeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("upsideDownMode");
        sb.append('=');
        sb.append(((this.upsideDownMode == null)?"<null>":this.upsideDownMode));
        sb.append(',');
        sb.append("minConfidence");
        sb.append('=');
        sb.append(((this.minConfidence == null)?"<null>":this.minConfidence));
        sb.append(',');
        sb.append("validationRegex");
        sb.append('=');
        sb.append(((this.validationRegex == null)?"<null>":this.validationRegex));
        sb.append(',');
        // The string always ends in a comma at this point, and that comma is swapped for the
        // closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public enum UpsideDownMode
    {

        @Json(name = "DISABLED") DISABLED("DISABLED"),
        @Json(name = "ENABLED") ENABLED("ENABLED"),
        @Json(name = "AUTO") AUTO("AUTO");
        /**
         * Filled by the static block once all constants exist. The constructor only stores the
         * string, because this map is not yet assigned while the constants are being built.
         */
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
         * Exact-match lookup: "ENABLED" returns ENABLED, while "enabled" or null throws
         * IllegalArgumentException carrying that value.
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
            // Yields the JSON spelling, which here equals the constant name.
            return this.value;
        }

        public String value ()
        {
            return this.value;
        }

    }

}
