/*
 * Holds tire-ID scanning options, namely an optional validation pattern, an upside-down mode and a
 * minimum confidence, as a Moshi-bindable bean whose setters store values without checking. The
 * nested UpsideDownMode enum maps each constant to a string label through a lookup map filled once
 * in its static initializer, and the field default is obtained through that lookup. equals,
 * hashCode and toString all cover the same three fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class CommercialTireIdConfig implements Serializable {


    private static final long serialVersionUID = -1271795178309597302L;
    @Json(name = "validationRegex")
    @Nullable
    private String validationRegex;
    @Json(name = "upsideDownMode")
    @Nullable
    private CommercialTireIdConfig.UpsideDownMode upsideDownMode = CommercialTireIdConfig.UpsideDownMode.fromValue("AUTO");
    @Json(name = "minConfidence")
    @Nullable
    private Integer minConfidence;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CommercialTireIdConfig)) {
            return false;
        } else {
            CommercialTireIdConfig rhs = (CommercialTireIdConfig)o;
            // Uses the same null-safe pattern as the other configs; for the enum field, equals is
            // identity, so the == check alone decides it.
            return ((this.validationRegex == rhs.validationRegex || this.validationRegex != null && this.validationRegex.equals(rhs.validationRegex)) && (this.upsideDownMode == rhs.upsideDownMode || this.upsideDownMode != null && this.upsideDownMode.equals(rhs.upsideDownMode)) && (this.minConfidence == rhs.minConfidence || this.minConfidence != null && this.minConfidence.equals(rhs.minConfidence)));
        }
    }

    public Integer getMinConfidence() {
        return this.minConfidence;
    }

    public CommercialTireIdConfig.UpsideDownMode getUpsideDownMode() {
        return this.upsideDownMode;
    }

    public String getValidationRegex() {
        return this.validationRegex;
    }

    @Override
    public int hashCode() {
        // Starting from 31 * 1 is the same as starting at 1 and folding once; with all three
        // fields null the result is 31 * 31 * 31 = 29791, and because an enum's hashCode is its
        // identity hash, a non-null mode gives values that can differ between JVM runs.
        int result = 31 * 1 + (this.validationRegex == null ? 0 : this.validationRegex.hashCode());
        result = 31 * result + (this.upsideDownMode == null ? 0 : this.upsideDownMode.hashCode());
        result = 31 * result + (this.minConfidence == null ? 0 : this.minConfidence.hashCode());
        return result;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public void setUpsideDownMode(CommercialTireIdConfig.UpsideDownMode upsideDownMode) {
        this.upsideDownMode = upsideDownMode;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    @Override
    public String toString() {
        // Prints the fields in the order upsideDownMode, minConfidence, validationRegex; the mode
        // shows through its label via the enum's toString.
        StringBuilder str = (new StringBuilder(CommercialTireIdConfig.class.getName())).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        str.append("upsideDownMode");
        str.append('=');
        Object upsideDownMode = this.upsideDownMode == null ? "<null>" : this.upsideDownMode;
        str.append(upsideDownMode).append(',');
        str.append("minConfidence");
        str.append('=');
        Object minConfidence = this.minConfidence == null ? "<null>" : this.minConfidence;
        str.append(minConfidence).append(',');
        str.append("validationRegex");
        str.append('=');
        Object validationRegex = this.validationRegex == null ? "<null>" : this.validationRegex;
        str.append(validationRegex).append(',');
        // The last field always leaves a trailing comma, which is replaced by the closing bracket.
        if (str.charAt(str.length() - 1) == ',') {
            str.setCharAt(str.length() - 1, ']');
        } else {
            str.append(']');
        }

        return str.toString();
    }

    public enum UpsideDownMode {

        @Json(
                name = "DISABLED"
        )
        DISABLED("DISABLED"),
        @Json(
                name = "ENABLED"
        )
        ENABLED("ENABLED"),
        @Json(
                name = "AUTO"
        )
        AUTO("AUTO");

        /**
         * Raw map from label to constant, cast back in fromValue. It is declared before the static
         * block so it exists when the loop runs, and it is filled there because enum constructors
         * may not touch non-constant static fields.
         */
        private static final HashMap modesByLabel = new HashMap();
        private final String label;

        static {
            CommercialTireIdConfig.UpsideDownMode[] modes = values();
            int count = modes.length;

            // Each label is unique, so every constant gets its own entry and none is overwritten.
            for(int index = 0; index < count; ++index) {
                CommercialTireIdConfig.UpsideDownMode mode = modes[index];
                modesByLabel.put(mode.label, mode);
            }

        }

        private UpsideDownMode(String label) {
            this.label = label;
        }

        /**
         * The lookup is exact and case-sensitive, so "AUTO" resolves but "auto" or null throws an
         * IllegalArgumentException whose message is the given label.
         */
        public static CommercialTireIdConfig.UpsideDownMode fromValue(String label) {
            CommercialTireIdConfig.UpsideDownMode mode = (CommercialTireIdConfig.UpsideDownMode)modesByLabel.get(label);
            if (mode == null) {
                throw new IllegalArgumentException(label);
            } else {
                return mode;
            }
        }

        /**
         * Returns the same label that fromValue accepts, so fromValue(mode.toString()) and
         * fromValue(mode.value()) both give back mode.
         */
        @Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }
    }
}
