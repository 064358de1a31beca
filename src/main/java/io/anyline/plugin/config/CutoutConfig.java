/*
 * Holds the settings for a cutout element on screen as a mutable bean that Moshi maps to and from
 * JSON by the @Json key names. Every getter and setter stores or returns its field unchanged and
 * performs no checks. The Bean Validation annotations take effect only when a validator is run on
 * the object. The nested Animation and Alignment enums convert between constants and lowercase
 * wire strings. equals, hashCode and toString all read the same fifteen fields, so a new field has
 * to be added to all three.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Field initializers supply the defaults: CENTER alignment, zero width, stroke width and corner
 * radius, one shared color string for stroke and feedback, and NONE animation. The other fields
 * start as null. A setter can still store null in any field, so readers must handle null even
 * where a default exists.
 */
public class CutoutConfig implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in a stream, so changing it
     * makes instances serialized earlier fail to read back. Nested Offset and RatioFromSize
     * objects are written along with this one, so their types must be serializable too.
     */
    private static final long serialVersionUID = -788222007974737461L;
    /**
     * Vertical location of the cutout element inside the screen.
     * 
     */
    @Json(name = "alignment")
    @Nullable
    private CutoutConfig.Alignment alignment = CutoutConfig.Alignment.CENTER;
    /**
     * The width of the cutout element.
     * 
     */
    @Json(name = "width")
    @Nullable
    private Integer width = 0;
    /**
     * The maximum width of the cutout as a percent value.
     * 
     */
    @Json(name = "maxWidthPercent")
    @Nullable
    private String maxWidthPercent;
    /**
     * The maximum height of the cutout as a percent value.
     * 
     */
    @Json(name = "maxHeightPercent")
    @Nullable
    private String maxHeightPercent;
    /**
     * The ratio of the cutout.
     * 
     */
    @Json(name = "ratioFromSize")
    @Nullable
    @Valid
    private RatioFromSize ratioFromSize;
    /**
     * The stroke width of the cutout border.
     * 
     */
    @Json(name = "strokeWidth")
    @Nullable
    private Integer strokeWidth = 0;
    /**
     * The color of the stroke, as an RGB string in HTML like representation.
     * 
     */
    @Json(name = "strokeColor")
    @Nullable
    private String strokeColor = "0099FF";
    /**
     * The stroke color used for recognition feedback, as an RGB string in HTML like representation.
     * 
     */
    @Json(name = "feedbackStrokeColor")
    @Nullable
    private String feedbackStrokeColor = "0099FF";
    /**
     * The corner radius.
     * 
     */
    @Json(name = "cornerRadius")
    @Nullable
    private Integer cornerRadius = 0;
    /**
     * The color outside the cutout, as an RGB string in HTML like representation. RGB values for alpha: FF=100%, CC=80%, 99=60%, 66=40%, 33=20%, 00=0%
     * 
     */
    @Json(name = "outerColor")
    @Nullable
    private String outerColor = "4D000000";
    /**
     * The alpha value of the outer area outside the cutout.
     * 
     */
    @Json(name = "outerAlpha")
    @Nullable
    private Double outerAlpha;

    /**
     * The offset of the cutout.
     * 
     */
    @Json(name = "offset")
    @Nullable
    @Valid
    private Offset offset;
    /**
     * The offset of the cropped area of the cutout.
     * 
     */
    @Json(name = "cropOffset")
    @Nullable
    @Valid
    private Offset cropOffset;
    /**
     * The padding of the cropped area of the cutout.
     * 
     */
    @Json(name = "cropPadding")
    @Nullable
    @Valid
    private Offset cropPadding;
    /**
     * The animation of the cutout.
     * 
     */
    @Json(name = "animation")
    @Nullable
    private CutoutConfig.Animation animation = CutoutConfig.Animation.NONE;

    /**
     * Vertical location of the cutout element inside the screen.
     * 
     */
    public CutoutConfig.Alignment getAlignment() {
        // Returns CENTER when never set, but null after setAlignment(null); the getter supplies no
        // fallback.
        return alignment;
    }

    /**
     * Vertical location of the cutout element inside the screen.
     * 
     */
    public void setAlignment(CutoutConfig.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * The width of the cutout element.
     * 
     */
    public Integer getWidth() {
        // This is a boxed Integer that starts at 0. If it was set to null, a caller that unboxes
        // it gets a NullPointerException.
        return width;
    }

    /**
     * The width of the cutout element.
     * 
     */
    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * The maximum width of the cutout as a percent value.
     * 
     */
    public String getMaxWidthPercent() {
        // Kept as the raw string from JSON. Nothing here parses it or checks its range, so the
        // consumer has to.
        return maxWidthPercent;
    }

    /**
     * The maximum width of the cutout as a percent value.
     * 
     */
    public void setMaxWidthPercent(String maxWidthPercent) {
        this.maxWidthPercent = maxWidthPercent;
    }

    /**
     * The maximum height of the cutout as a percent value.
     * 
     */
    public String getMaxHeightPercent() {
        return maxHeightPercent;
    }

    /**
     * The maximum height of the cutout as a percent value.
     * 
     */
    public void setMaxHeightPercent(String maxHeightPercent) {
        this.maxHeightPercent = maxHeightPercent;
    }

    /**
     * The ratio of the cutout.
     * 
     */
    public RatioFromSize getRatioFromSize() {
        // Returns the stored object itself rather than a copy, so changes made through it change
        // what this config holds.
        return ratioFromSize;
    }

    /**
     * The ratio of the cutout.
     * 
     */
    public void setRatioFromSize(RatioFromSize ratioFromSize) {
        this.ratioFromSize = ratioFromSize;
    }

    /**
     * The stroke width of the cutout border.
     * 
     */
    public Integer getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * The stroke width of the cutout border.
     * 
     */
    public void setStrokeWidth(Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * The color of the stroke, as an RGB string in HTML like representation.
     * 
     */
    public String getStrokeColor() {
        // Stored exactly as given; nothing here checks the color string's format.
        return strokeColor;
    }

    /**
     * The color of the stroke, as an RGB string in HTML like representation.
     * 
     */
    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * The stroke color used for recognition feedback, as an RGB string in HTML like representation.
     * 
     */
    public String getFeedbackStrokeColor() {
        return feedbackStrokeColor;
    }

    /**
     * The stroke color used for recognition feedback, as an RGB string in HTML like representation.
     * 
     */
    public void setFeedbackStrokeColor(String feedbackStrokeColor) {
        this.feedbackStrokeColor = feedbackStrokeColor;
    }

    /**
     * The corner radius.
     * 
     */
    public Integer getCornerRadius() {
        return cornerRadius;
    }

    /**
     * The corner radius.
     * 
     */
    public void setCornerRadius(Integer cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * The color outside the cutout, as an RGB string in HTML like representation. RGB values for alpha: FF=100%, CC=80%, 99=60%, 66=40%, 33=20%, 00=0%
     * 
     */
    public String getOuterColor() {
        return outerColor;
    }

    /**
     * The color outside the cutout, as an RGB string in HTML like representation. RGB values for alpha: FF=100%, CC=80%, 99=60%, 66=40%, 33=20%, 00=0%
     * 
     */
    public void setOuterColor(String outerColor) {
        this.outerColor = outerColor;
    }

    /**
     * The alpha value of the outer area outside the cutout.
     * 
     */
    public Double getOuterAlpha() {
        // Has no initializer, so it stays null until JSON or a setter supplies it. It is held
        // apart from outerColor, and nothing here combines the two.
        return outerAlpha;
    }

    /**
     * The alpha value of the outer area outside the cutout.
     * 
     */
    public void setOuterAlpha(Double outerAlpha) {
        this.outerAlpha = outerAlpha;
    }

    /**
     * The offset of the cutout.
     * 
     */
    public Offset getOffset() {
        return offset;
    }

    /**
     * The offset of the cutout.
     * 
     */
    public void setOffset(Offset offset) {
        this.offset = offset;
    }

    /**
     * The offset of the cropped area of the cutout.
     * 
     */
    public Offset getCropOffset() {
        return cropOffset;
    }

    /**
     * The offset of the cropped area of the cutout.
     * 
     */
    public void setCropOffset(Offset cropOffset) {
        this.cropOffset = cropOffset;
    }

    /**
     * The padding of the cropped area of the cutout.
     * 
     */
    public Offset getCropPadding() {
        // offset, cropOffset and cropPadding share the Offset type but are independent objects,
        // and equals compares each one separately.
        return cropPadding;
    }

    /**
     * The padding of the cropped area of the cutout.
     * 
     */
    public void setCropPadding(Offset cropPadding) {
        this.cropPadding = cropPadding;
    }

    /**
     * The animation of the cutout.
     * 
     */
    public CutoutConfig.Animation getAnimation() {
        // Returns NONE when never set, but null after setAnimation(null).
        return animation;
    }

    /**
     * The animation of the cutout.
     * 
     */
    public void setAnimation(CutoutConfig.Animation animation) {
        this.animation = animation;
    }

    /**
     * Must stay in step with hashCode, which reads exactly the same fields, so that equal configs
     * always produce equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; the check also lets a
        // subclass instance compare equal.
        if ((o instanceof CutoutConfig) == false) {
            return false;
        }
        CutoutConfig rhs = ((CutoutConfig) o);
        // Objects.equals treats two nulls as equal and never calls a method on null. The field
        // order only decides which mismatch ends the && chain first.
        return (((((((((((((((Objects.equals(this.strokeWidth, rhs.strokeWidth)) && (Objects.equals(this.outerColor, rhs.outerColor)))
                && (Objects.equals(this.feedbackStrokeColor, rhs.feedbackStrokeColor))) && (Objects.equals(this.offset, rhs.offset))) && (Objects.equals(this.ratioFromSize, rhs.ratioFromSize)))
                && (Objects.equals(this.outerAlpha, rhs.outerAlpha))) && (Objects.equals(this.maxHeightPercent, rhs.maxHeightPercent))) && (Objects.equals(this.cornerRadius, rhs.cornerRadius)))
                && (Objects.equals(this.animation, rhs.animation))) && (Objects.equals(this.width, rhs.width))) && (Objects.equals(this.maxWidthPercent, rhs.maxWidthPercent)))
                && (Objects.equals(this.cropOffset, rhs.cropOffset))) && (Objects.equals(this.alignment, rhs.alignment))) && (Objects.equals(this.strokeColor, rhs.strokeColor)))
                && (Objects.equals(this.cropPadding, rhs.cropPadding)));
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field, in the same order as equals, multiplies by 31 and adds
        // the field's hash, or 0 for null. With every field null the result is 31 to the fifteenth
        // power wrapped to an int, since int overflow silently wraps.
        int result = 1;
        result = ((result * 31) + ((this.strokeWidth == null) ? 0 : this.strokeWidth.hashCode()));
        result = ((result * 31) + ((this.outerColor == null) ? 0 : this.outerColor.hashCode()));
        result = ((result * 31) + ((this.feedbackStrokeColor == null) ? 0 : this.feedbackStrokeColor.hashCode()));
        result = ((result * 31) + ((this.offset == null) ? 0 : this.offset.hashCode()));
        result = ((result * 31) + ((this.ratioFromSize == null) ? 0 : this.ratioFromSize.hashCode()));
        result = ((result * 31) + ((this.outerAlpha == null) ? 0 : this.outerAlpha.hashCode()));
        result = ((result * 31) + ((this.maxHeightPercent == null) ? 0 : this.maxHeightPercent.hashCode()));
        result = ((result * 31) + ((this.cornerRadius == null) ? 0 : this.cornerRadius.hashCode()));
        result = ((result * 31) + ((this.animation == null) ? 0 : this.animation.hashCode()));
        result = ((result * 31) + ((this.width == null) ? 0 : this.width.hashCode()));
        result = ((result * 31) + ((this.maxWidthPercent == null) ? 0 : this.maxWidthPercent.hashCode()));
        result = ((result * 31) + ((this.cropOffset == null) ? 0 : this.cropOffset.hashCode()));
        result = ((result * 31) + ((this.alignment == null) ? 0 : this.alignment.hashCode()));
        result = ((result * 31) + ((this.strokeColor == null) ? 0 : this.strokeColor.hashCode()));
        result = ((result * 31) + ((this.cropPadding == null) ? 0 : this.cropPadding.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash rather than hashCode, so two equal configs still print
        // differently.
        sb.append(CutoutConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("alignment");
        sb.append('=');
        // Enum fields print through their own toString, which gives the wire string such as center
        // rather than CENTER.
        sb.append(((this.alignment == null) ? "<null>" : this.alignment));
        sb.append(',');
        sb.append("width");
        sb.append('=');
        sb.append(((this.width == null) ? "<null>" : this.width));
        sb.append(',');
        sb.append("maxWidthPercent");
        sb.append('=');
        sb.append(((this.maxWidthPercent == null) ? "<null>" : this.maxWidthPercent));
        sb.append(',');
        sb.append("maxHeightPercent");
        sb.append('=');
        sb.append(((this.maxHeightPercent == null) ? "<null>" : this.maxHeightPercent));
        sb.append(',');
        sb.append("ratioFromSize");
        sb.append('=');
        sb.append(((this.ratioFromSize == null) ? "<null>" : this.ratioFromSize));
        sb.append(',');
        sb.append("strokeWidth");
        sb.append('=');
        sb.append(((this.strokeWidth == null) ? "<null>" : this.strokeWidth));
        sb.append(',');
        sb.append("strokeColor");
        sb.append('=');
        sb.append(((this.strokeColor == null) ? "<null>" : this.strokeColor));
        sb.append(',');
        sb.append("feedbackStrokeColor");
        sb.append('=');
        sb.append(((this.feedbackStrokeColor == null) ? "<null>" : this.feedbackStrokeColor));
        sb.append(',');
        sb.append("cornerRadius");
        sb.append('=');
        sb.append(((this.cornerRadius == null) ? "<null>" : this.cornerRadius));
        sb.append(',');
        sb.append("outerColor");
        sb.append('=');
        sb.append(((this.outerColor == null) ? "<null>" : this.outerColor));
        sb.append(',');
        sb.append("outerAlpha");
        sb.append('=');
        sb.append(((this.outerAlpha == null) ? "<null>" : this.outerAlpha));
        sb.append(',');
        sb.append("offset");
        sb.append('=');
        sb.append(((this.offset == null) ? "<null>" : this.offset));
        sb.append(',');
        sb.append("animation");
        sb.append('=');
        sb.append(((this.animation == null) ? "<null>" : this.animation));
        sb.append(',');
        sb.append("cropPadding");
        sb.append('=');
        sb.append(((this.cropPadding == null) ? "<null>" : this.cropPadding));
        sb.append(',');
        sb.append("cropOffset");
        sb.append('=');
        sb.append(((this.cropOffset == null) ? "<null>" : this.cropOffset));
        // No comma is appended after the last field, so normally the else branch adds ']'. The
        // first branch replaces a comma only when the final value's own text ends with one.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * The animation of the cutout.
     * 
     */
    public enum Animation {

        @Json(name = "none")
        NONE("none"),
        @Json(name = "fade")
        FADE("fade"),
        @Json(name = "zoom")
        ZOOM("zoom");
        private final String value;
        /**
         * An enum's static fields initialize after its constants, so values() is complete when the
         * block below fills this map.
         */
        private final static HashMap<String, Animation> CONSTANTS = new HashMap<String, Animation>();

        static {
            for (Animation c : values()) {
                // Each constant's string becomes a key; if two constants shared a string, the
                // later one would overwrite the earlier.
                CONSTANTS.put(c.value, c);
            }
        }

        private Animation(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the lowercase wire string rather than name(), so valueOf(toString()) would
            // throw; fromValue is the matching reverse.
            return this.value;
        }

        public String value() {
            return this.value;
        }

        /**
         * Exact, case-sensitive lookup: fromValue("fade") gives FADE. "Fade", an unknown word or
         * null finds no entry and throws IllegalArgumentException carrying that input as its
         * message.
         */
        public static Animation fromValue(String value) {
            Animation constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    /**
     * Vertical location of the cutout element inside the screen.
     * 
     */
    public enum Alignment {

        /**
         * Five vertical positions ordered from top to bottom.
         */
        @Json(name = "top")
        TOP("top"),
        @Json(name = "top_half")
        TOP_HALF("top_half"),
        @Json(name = "center")
        CENTER("center"),
        @Json(name = "bottom_half")
        BOTTOM_HALF("bottom_half"),
        @Json(name = "bottom")
        BOTTOM("bottom");
        private final String value;
        /**
         * Filled once by the static block from values(), the same way as the Animation map.
         */
        private final static HashMap<String, Alignment> CONSTANTS = new HashMap<String, Alignment>();

        static {
            for (Alignment c : values()) {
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
         * Same lookup as Animation.fromValue: "top_half" gives TOP_HALF, while an unknown,
         * differently cased or null string throws.
         */
        public static Alignment fromValue(String value) {
            Alignment constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
