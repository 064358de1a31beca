/*
 * Carries size-reading options that map to JSON: how upside-down input is handled, an optional
 * regex the result is checked against, and an optional minimum confidence. Only upsideDownMode has
 * a default, AUTO, taken from the nested enum's lookup. The regex and confidence stay null until
 * set. Equality and hashing span all three fields, so a changed instance hashes differently. The
 * enum here is separate from TireMakeConfig's, even though it has the same name and constants.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class TireSizeConfig implements Serializable
{
    private final static long serialVersionUID = -7117928460010743695L;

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

    public TireSizeConfig ()
    {
    }

    @Override
    public boolean equals (Object o)
    {
        if (o == this)
        {
            return true;
        }
        if ( !(o instanceof TireSizeConfig))
        {
            return false;
        }
        TireSizeConfig rhs = ((TireSizeConfig) o);
        // Null-safe comparison per field: identical references, two nulls included, match at once;
        // otherwise the left value's equals decides. A null left against a non-null right is
        // unequal.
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
        // Starting from 1, each field multiplies by 31 and adds its hash or 0. The default
        // instance differs from the all-null 29791 only by 31 times the identity hash of AUTO, so
        // its value changes between runs.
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
        sb.append(TireSizeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
        // The trailing comma left by the last field is replaced by the closing bracket.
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
         * Maps each constant's JSON string to the constant. It is placed before the static block
         * so that the block finds it assigned.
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
         * Case-sensitive lookup over DISABLED, ENABLED and AUTO. "DISABLED" returns DISABLED, and
         * "Disabled" or null throws IllegalArgumentException with that value as its message.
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
            // Returns the stored string used in JSON, not a display label.
            return this.value;
        }

        public String value ()
        {
            return this.value;
        }

    }

}
