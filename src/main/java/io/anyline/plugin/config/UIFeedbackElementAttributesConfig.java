/*
 * How a UI feedback element looks: the text's alignment and colour, the background colour (hex
 * colours without the leading #) and how an image is scaled.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import java.io.Serializable;
import java.util.Objects;
import javax.annotation.Nullable;

/**
 * Colours are kept as raw strings and not parsed here, so a malformed value only shows up in the
 * code that turns it into a colour. Every property is null when its key is absent from the JSON.
 */
public class UIFeedbackElementAttributesConfig implements Serializable {

    private static final long serialVersionUID = 36579905249299137L;

    @Json(name = "textAlignment")
    @Nullable
    private TextAlignment textAlignment;

    @Json(name = "textColor")
    @Nullable
    private String textColor;

    @Json(name = "backgroundColor")
    @Nullable
    private String backgroundColor;

    @Json(name = "imageScaleType")
    @Nullable
    private ImageScaleType imageScaleType;

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public void setImageScaleType(ImageScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UIFeedbackElementAttributesConfig)) {
            return false;
        }
        UIFeedbackElementAttributesConfig rhs = (UIFeedbackElementAttributesConfig) other;
        // Compares all four properties with Objects.equals, so an absent colour equals only
        // another absent colour.
        return Objects.equals(textAlignment, rhs.textAlignment) && Objects.equals(textColor, rhs.textColor) && Objects.equals(backgroundColor, rhs.backgroundColor) && Objects.equals(imageScaleType, rhs.imageScaleType);
    }

    @Override
    public int hashCode() {
        // Built from the same four properties as equals, which keeps the hash consistent with it.
        return Objects.hash(textAlignment, textColor, backgroundColor, imageScaleType);
    }

    /** Where a text element's text is aligned. */
    public enum TextAlignment {
        @Json(name = "left")
        LEFT,
        @Json(name = "center")
        CENTER,
        @Json(name = "right")
        RIGHT
    }

    /** How an image element's image fills the element. */
    public enum ImageScaleType {
        /**
         * For example, "center_crop" in the JSON reads as CENTER_CROP. This CENTER belongs to a
         * different enum than the text alignment's CENTER, so the two never compare equal.
         */
        @Json(name = "center")
        CENTER,
        @Json(name = "center_crop")
        CENTER_CROP,
        @Json(name = "fit_center")
        FIT_CENTER,
        @Json(name = "fit_xy")
        FIT_XY
    }
}
