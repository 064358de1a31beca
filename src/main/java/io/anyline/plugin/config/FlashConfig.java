/*
 * Holds the flash settings: a Mode for its behavior, an Alignment and Offset for where its icon
 * sits, and three image strings for the on, off and auto states, mapped to JSON by Moshi through
 * @Json. Mode defaults to NONE and alignment to TOP_LEFT, and the other fields start as null.
 * Getters and setters store values unchanged and check nothing. The two nested enums convert
 * between constants and lowercase wire strings. equals, hashCode and toString cover the same six
 * fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class FlashConfig implements Serializable {

    /**
     * Must stay unchanged for earlier serialized FlashConfig instances to read back; the nested
     * Offset is written with it.
     */
    private static final long serialVersionUID = -590391659442118504L;
    /**
     * Control the behaviour of the flash.
     * 
     */
    @Json(name = "mode")
    @Nullable
    private FlashConfig.Mode mode = FlashConfig.Mode.NONE;
    /**
     * The location of the flash icon.
     * 
     */
    @Json(name = "alignment")
    @Nullable
    private FlashConfig.Alignment alignment = FlashConfig.Alignment.TOP_LEFT;
    @Json(name = "offset")
    @Nullable
    @Valid
    private Offset offset;
    /**
     * The image used for the flash 'on'-state.
     * 
     */
    @Json(name = "imageOn")
    @Nullable
    private String imageOn;
    /**
     * The image used for the flash 'off'-state.
     * 
     */
    @Json(name = "imageOff")
    @Nullable
    private String imageOff;
    /**
     * The image used for the flash 'auto'-state.
     * 
     */
    @Json(name = "imageAuto")
    @Nullable
    private String imageAuto;

    /**
     * Control the behaviour of the flash.
     * 
     */
    public FlashConfig.Mode getMode() {
        // Returns NONE when never set, but null after setMode(null).
        return mode;
    }

    /**
     * Control the behaviour of the flash.
     * 
     */
    public void setMode(FlashConfig.Mode mode) {
        this.mode = mode;
    }

    /**
     * The location of the flash icon.
     * 
     */
    public FlashConfig.Alignment getAlignment() {
        return alignment;
    }

    /**
     * The location of the flash icon.
     * 
     */
    public void setAlignment(FlashConfig.Alignment alignment) {
        this.alignment = alignment;
    }

    public Offset getOffset() {
        return offset;
    }

    public void setOffset(Offset offset) {
        this.offset = offset;
    }

    /**
     * The image used for the flash 'on'-state.
     * 
     */
    public String getImageOn() {
        // Kept as an opaque string; nothing here resolves or checks the image it names, and each
        // of the three image fields may stay null.
        return imageOn;
    }

    /**
     * The image used for the flash 'on'-state.
     * 
     */
    public void setImageOn(String imageOn) {
        this.imageOn = imageOn;
    }

    /**
     * The image used for the flash 'off'-state.
     * 
     */
    public String getImageOff() {
        return imageOff;
    }

    /**
     * The image used for the flash 'off'-state.
     * 
     */
    public void setImageOff(String imageOff) {
        this.imageOff = imageOff;
    }

    /**
     * The image used for the flash 'auto'-state.
     * 
     */
    public String getImageAuto() {
        return imageAuto;
    }

    /**
     * The image used for the flash 'auto'-state.
     * 
     */
    public void setImageAuto(String imageAuto) {
        this.imageAuto = imageAuto;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false, and subclass instances pass
        // this check.
        if ((o instanceof FlashConfig) == false) {
            return false;
        }
        FlashConfig rhs = ((FlashConfig) o);
        return ((((((Objects.equals(this.mode, rhs.mode)) && (Objects.equals(this.offset, rhs.offset))) && (Objects.equals(this.imageAuto, rhs.imageAuto)))
                && (Objects.equals(this.imageOff, rhs.imageOff))) && (Objects.equals(this.alignment, rhs.alignment))) && (Objects.equals(this.imageOn, rhs.imageOn)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Fields are hashed in the same order equals compares them, multiplying by 31 each step
        // and adding 0 for null.
        result = ((result * 31) + ((this.mode == null) ? 0 : this.mode.hashCode()));
        result = ((result * 31) + ((this.offset == null) ? 0 : this.offset.hashCode()));
        result = ((result * 31) + ((this.imageAuto == null) ? 0 : this.imageAuto.hashCode()));
        result = ((result * 31) + ((this.imageOff == null) ? 0 : this.imageOff.hashCode()));
        result = ((result * 31) + ((this.alignment == null) ? 0 : this.alignment.hashCode()));
        result = ((result * 31) + ((this.imageOn == null) ? 0 : this.imageOn.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FlashConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("mode");
        sb.append('=');
        sb.append(((this.mode == null) ? "<null>" : this.mode));
        sb.append(',');
        sb.append("alignment");
        sb.append('=');
        sb.append(((this.alignment == null) ? "<null>" : this.alignment));
        sb.append(',');
        sb.append("offset");
        sb.append('=');
        sb.append(((this.offset == null) ? "<null>" : this.offset));
        sb.append(',');
        sb.append("imageOn");
        sb.append('=');
        sb.append(((this.imageOn == null) ? "<null>" : this.imageOn));
        sb.append(',');
        sb.append("imageOff");
        sb.append('=');
        sb.append(((this.imageOff == null) ? "<null>" : this.imageOff));
        sb.append(',');
        sb.append("imageAuto");
        sb.append('=');
        sb.append(((this.imageAuto == null) ? "<null>" : this.imageAuto));
        // No comma follows imageAuto, so ']' is normally appended.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * The location of the flash icon.
     * 
     */
    public enum Alignment {

        /**
         * Six icon positions with left and right variants. This type is distinct from
         * CutoutConfig.Alignment even where strings such as top coincide.
         */
        @Json(name = "top")
        TOP("top"),
        @Json(name = "top_left")
        TOP_LEFT("top_left"),
        @Json(name = "top_right")
        TOP_RIGHT("top_right"),
        @Json(name = "bottom")
        BOTTOM("bottom"),
        @Json(name = "bottom_left")
        BOTTOM_LEFT("bottom_left"),
        @Json(name = "bottom_right")
        BOTTOM_RIGHT("bottom_right");
        private final String value;
        /**
         * Built once in the static block after all constants exist, keyed by each lowercase wire
         * string.
         */
        private final static HashMap<String, FlashConfig.Alignment> CONSTANTS = new HashMap<String, FlashConfig.Alignment>();

        static {
            for (FlashConfig.Alignment c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Alignment(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

        /**
         * fromValue("top_left") gives TOP_LEFT, but "TOP_LEFT" throws IllegalArgumentException
         * because the keys are the lowercase strings, not the constant names.
         */
        public static FlashConfig.Alignment fromValue(String value) {
            FlashConfig.Alignment constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    /**
     * Control the behaviour of the flash.
     * 
     */
    public enum Mode {

        /**
         * Each wire string is the constant name in lowercase, for example manual_off for
         * MANUAL_OFF.
         */
        @Json(name = "none")
        NONE("none"),
        @Json(name = "auto")
        AUTO("auto"),
        @Json(name = "manual")
        MANUAL("manual"),
        @Json(name = "manual_off")
        MANUAL_OFF("manual_off"),
        @Json(name = "manual_on")
        MANUAL_ON("manual_on");
        private final String value;
        private final static HashMap<String, FlashConfig.Mode> CONSTANTS = new HashMap<String, FlashConfig.Mode>();

        static {
            for (FlashConfig.Mode c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private Mode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

        /**
         * Same exact lookup as the other fromValue methods: a null or unknown mode string throws
         * instead of falling back to NONE.
         */
        public static FlashConfig.Mode fromValue(String value) {
            FlashConfig.Mode constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
