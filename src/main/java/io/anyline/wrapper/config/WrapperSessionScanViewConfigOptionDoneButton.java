/*
 * Describes the look and placement of the done button: title, colours, font, corner radius, an
 * offset and three enum choices for horizontal alignment, vertical alignment and fill. Every field
 * is optional. The three enum fields start as center, bottom and rect, resolved through each
 * enum's fromValue label lookup when an instance is created. Each nested enum keeps a
 * label-to-constant map built once in its static initializer. Moshi uses the labels in @Json for
 * JSON, fromValue uses them in code, and toString prints them, so both label copies must stay the
 * same.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * Appearance and position options of the done button.
 */
public class WrapperSessionScanViewConfigOptionDoneButton implements Serializable {

    /**
     * Java serialization rejects streams whose recorded value differs, so changing this breaks
     * reading earlier serialized buttons; the nested enums serialize by constant name.
     */
    private static final long serialVersionUID = -3319438034804117605L;
    /**
     * The text displayed in the button
     * 
     */
    @Json(name = "title")
    @Nullable
    private String title;
    /**
     * The text color of the button
     * 
     */
    @Json(name = "textColor")
    @Nullable
    private String textColor;
    /**
     * The highlighted text color of the button
     * 
     */
    @Json(name = "textColorHighlighted")
    @Nullable
    private String textColorHighlighted;
    /**
     * The button background color
     * 
     */
    @Json(name = "backgroundColor")
    @Nullable
    private String backgroundColor;
    /**
     * The text font size
     * 
     */
    @Json(name = "fontSize")
    @Nullable
    private Integer fontSize;
    /**
     * The text font name
     * 
     */
    @Json(name = "fontName")
    @Nullable
    private String fontName;
    /**
     * The corner radius of the button
     * 
     */
    @Json(name = "cornerRadius")
    @Nullable
    private Double cornerRadius;
    /**
     * The x position offset from the alignment of the button
     * 
     */
    @Json(name = "offset.x")
    @Nullable
    private Double offsetX;
    /**
     * The y position offset from the alignment of the button
     * 
     */
    @Json(name = "offset.y")
    @Nullable
    private Double offsetY;
    /**
     * The x position alignment of the button
     * 
     */
    @Json(name = "positionXAlignment")
    @Nullable
    private PositionXAlignment positionXAlignment = PositionXAlignment.fromValue("center");
    /**
     * The y position alignment of the button
     * 
     */
    @Json(name = "positionYAlignment")
    @Nullable
    private PositionYAlignment positionYAlignment = PositionYAlignment.fromValue("bottom");
    /**
     * Defines how the button size is set
     * 
     */
    @Json(name = "fillType")
    @Nullable
    private FillType fillType = FillType.fromValue("rect");

    /**
     * All twelve fields take part. Each pair is equal when it is the same reference, both null, or
     * equal by the field's equals; the enum fields therefore compare by identity.
     */
    @Override
    public boolean equals(final Object other) {
        if (other == (this)) {
            return true;
        }
        if ((other instanceof WrapperSessionScanViewConfigOptionDoneButton) == false) {
            return false;
        }
        final WrapperSessionScanViewConfigOptionDoneButton rhs = ((WrapperSessionScanViewConfigOptionDoneButton) other);
        // The Double fields use Double.equals, which compares bit patterns: 0.0 and -0.0 differ
        // while NaN equals NaN. A cornerRadius of 0.0 and one of -0.0 make the buttons unequal.
        return (((this.backgroundColor == rhs.backgroundColor)
                || ((this.backgroundColor != null) && this.backgroundColor.equals(rhs.backgroundColor)))
                && ((this.title == rhs.title) || ((this.title != null) && this.title.equals(rhs.title)))
                && ((this.positionXAlignment == rhs.positionXAlignment) || ((this.positionXAlignment != null)
                        && this.positionXAlignment.equals(rhs.positionXAlignment)))
                && ((this.textColor == rhs.textColor)
                        || ((this.textColor != null) && this.textColor.equals(rhs.textColor)))
                && ((this.textColorHighlighted == rhs.textColorHighlighted) || ((this.textColorHighlighted != null)
                        && this.textColorHighlighted.equals(rhs.textColorHighlighted)))
                && ((this.cornerRadius == rhs.cornerRadius)
                        || ((this.cornerRadius != null) && this.cornerRadius.equals(rhs.cornerRadius)))
                && ((this.offsetX == rhs.offsetX) || ((this.offsetX != null) && this.offsetX.equals(rhs.offsetX)))
                && ((this.positionYAlignment == rhs.positionYAlignment) || ((this.positionYAlignment != null)
                        && this.positionYAlignment.equals(rhs.positionYAlignment)))
                && ((this.fontName == rhs.fontName) || ((this.fontName != null) && this.fontName.equals(rhs.fontName)))
                && ((this.offsetY == rhs.offsetY) || ((this.offsetY != null) && this.offsetY.equals(rhs.offsetY)))
                && ((this.fillType == rhs.fillType)
                        || ((this.fillType != null) && this.fillType.equals(rhs.fillType)))
                && ((this.fontSize == rhs.fontSize)
                        || ((this.fontSize != null) && this.fontSize.equals(rhs.fontSize))));
    }

    /**
     * The button background color
     * 
     * @return The backgroundColor
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The corner radius of the button
     * 
     * @return The cornerRadius
     */
    public Double getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Defines how the button size is set
     * 
     * @return The fillType
     */
    public FillType getFillType() {
        // Returns RECT unless the setter stored another value, including null.
        return fillType;
    }

    /**
     * The text font name
     * 
     * @return The fontName
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * The text font size
     * 
     * @return The fontSize
     */
    public Integer getFontSize() {
        return fontSize;
    }

    /**
     * The x position offset from the alignment of the button
     * 
     * @return The offsetX
     */
    public Double getOffsetX() {
        return offsetX;
    }

    /**
     * The y position offset from the alignment of the button
     * 
     * @return The offsetY
     */
    public Double getOffsetY() {
        return offsetY;
    }

    /**
     * The x position alignment of the button
     * 
     * @return The positionXAlignment
     */
    public PositionXAlignment getPositionXAlignment() {
        // Starts as CENTER through fromValue("center"); that call runs for every new instance and
        // would throw IllegalArgumentException if the label were ever removed from the enum.
        return positionXAlignment;
    }

    /**
     * The y position alignment of the button
     * 
     * @return The positionYAlignment
     */
    public PositionYAlignment getPositionYAlignment() {
        // Starts as BOTTOM through fromValue("bottom") in the field initializer.
        return positionYAlignment;
    }

    /**
     * The text color of the button
     * 
     * @return The textColor
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * The highlighted text color of the button
     * 
     * @return The textColorHighlighted
     */
    public String getTextColorHighlighted() {
        return textColorHighlighted;
    }

    /**
     * The text displayed in the button
     * 
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Uses the same field order as equals, with null counting as 0. The enum fields contribute
     * Enum.hashCode, an identity hash, so the result can change between JVM runs and should not be
     * stored.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.backgroundColor == null) ? 0 : this.backgroundColor.hashCode()));
        result = ((result * 31) + ((this.title == null) ? 0 : this.title.hashCode()));
        result = ((result * 31) + ((this.positionXAlignment == null) ? 0 : this.positionXAlignment.hashCode()));
        result = ((result * 31) + ((this.textColor == null) ? 0 : this.textColor.hashCode()));
        result = ((result * 31) + ((this.textColorHighlighted == null) ? 0 : this.textColorHighlighted.hashCode()));
        result = ((result * 31) + ((this.cornerRadius == null) ? 0 : this.cornerRadius.hashCode()));
        result = ((result * 31) + ((this.offsetX == null) ? 0 : this.offsetX.hashCode()));
        result = ((result * 31) + ((this.positionYAlignment == null) ? 0 : this.positionYAlignment.hashCode()));
        result = ((result * 31) + ((this.fontName == null) ? 0 : this.fontName.hashCode()));
        result = ((result * 31) + ((this.offsetY == null) ? 0 : this.offsetY.hashCode()));
        result = ((result * 31) + ((this.fillType == null) ? 0 : this.fillType.hashCode()));
        result = ((result * 31) + ((this.fontSize == null) ? 0 : this.fontSize.hashCode()));
        return result;
    }

    /**
     * The button background color
     * 
     * @param backgroundColor
     *            The backgroundColor
     */
    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * The corner radius of the button
     * 
     * @param cornerRadius
     *            The cornerRadius
     */
    public void setCornerRadius(final Double cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Defines how the button size is set
     * 
     * @param fillType
     *            The fillType
     */
    public void setFillType(final FillType fillType) {
        // Null is accepted and replaces the rect default; equals, hashCode and toString all treat
        // null as a value.
        this.fillType = fillType;
    }

    /**
     * The text font name
     * 
     * @param fontName
     *            The fontName
     */
    public void setFontName(final String fontName) {
        this.fontName = fontName;
    }

    /**
     * The text font size
     * 
     * @param fontSize
     *            The fontSize
     */
    public void setFontSize(final Integer fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * The x position offset from the alignment of the button
     * 
     * @param offsetX
     *            The offsetX
     */
    public void setOffsetX(final Double offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * The y position offset from the alignment of the button
     * 
     * @param offsetY
     *            The offsetY
     */
    public void setOffsetY(final Double offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * The x position alignment of the button
     * 
     * @param positionXAlignment
     *            The positionXAlignment
     */
    public void setPositionXAlignment(final PositionXAlignment positionXAlignment) {
        // Null clears the center default; the field then prints as "<null>" and adds 0 to the
        // hash.
        this.positionXAlignment = positionXAlignment;
    }

    /**
     * The y position alignment of the button
     * 
     * @param positionYAlignment
     *            The positionYAlignment
     */
    public void setPositionYAlignment(final PositionYAlignment positionYAlignment) {
        this.positionYAlignment = positionYAlignment;
    }

    /**
     * The text color of the button
     * 
     * @param textColor
     *            The textColor
     */
    public void setTextColor(final String textColor) {
        this.textColor = textColor;
    }

    /**
     * The highlighted text color of the button
     * 
     * @param textColorHighlighted
     *            The textColorHighlighted
     */
    public void setTextColorHighlighted(final String textColorHighlighted) {
        this.textColorHighlighted = textColorHighlighted;
    }

    /**
     * The text displayed in the button
     * 
     * @param title
     *            The title
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Prints the fields in declaration order. The enum fields show through their toString, so they
     * appear as their lower-case labels such as "center", not as constant names.
     */
    @Override
    public String toString() {
        final Class<WrapperSessionScanViewConfigOptionDoneButton> type = WrapperSessionScanViewConfigOptionDoneButton.class;
        final StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(type, sb, '@').append(Integer.toHexString(System.identityHashCode(this)))
                .append("[title=");
        sb.append((this.title == null) ? "<null>" : this.title);
        sb.append(",textColor=");
        sb.append((this.textColor == null) ? "<null>" : this.textColor);
        sb.append(",textColorHighlighted=");
        sb.append((this.textColorHighlighted == null) ? "<null>" : this.textColorHighlighted);
        sb.append(",backgroundColor=");
        sb.append((this.backgroundColor == null) ? "<null>" : this.backgroundColor);
        sb.append(",fontSize=");
        sb.append((this.fontSize == null) ? "<null>" : this.fontSize);
        sb.append(",fontName=");
        sb.append((this.fontName == null) ? "<null>" : this.fontName);
        sb.append(",positionXAlignment=");
        sb.append((this.positionXAlignment == null) ? "<null>" : this.positionXAlignment);
        sb.append(",positionYAlignment=");
        sb.append((this.positionYAlignment == null) ? "<null>" : this.positionYAlignment);
        sb.append(",fillType=");
        sb.append((this.fillType == null) ? "<null>" : this.fillType);
        sb.append(",cornerRadius=");
        sb.append((this.cornerRadius == null) ? "<null>" : this.cornerRadius);
        sb.append(",offsetX=");
        sb.append((this.offsetX == null) ? "<null>" : this.offsetX);
        sb.append(",offsetY=");
        // offsetY, boxed as a Double, goes through ValueAppender, with "<null>" used when it is
        // absent. A ',' return from appendValue selects BracketCloser.replaceLastChar; any other
        // return appends ']'.
        if (ValueAppender.appendValue(sb, (this.offsetY != null) ? this.offsetY : "<null>", ',', 1) == ',') {
            BracketCloser.replaceLastChar(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public enum FillType {

        @Json(name = "rect")
        RECT("rect"), @Json(name = "fullwidth")
        FULLWIDTH("fullwidth");
        /**
         * Raw map from label to constant. The map is declared after the constants, so it is still
         * null while they are being built; the constructor must never read it.
         */
        private static final HashMap lookup = new HashMap();
        static {
            final FillType[] items = values();
            // Each label becomes a key; if two constants shared a label, the later one would
            // replace the earlier one in the map.
            for (final FillType item : items) {
                lookup.put(item.label, item);
            }
        }

        private final String label;

        private FillType(final String label) {
            this.label = label;
        }

        /**
         * Lookup is exact and case-sensitive: "rect" gives RECT, while "RECT" or null finds
         * nothing and throws IllegalArgumentException with the label as its message.
         */
        public static FillType fromValue(final String label) {
            final FillType result = (FillType) lookup.get(label);
            if (result == null) {
                throw new IllegalArgumentException(label);
            }
            return result;
        }

        /**
         * Returns the label rather than the constant name, which is why the outer toString prints
         * "fullwidth" and not "FULLWIDTH".
         */
        @Override
        public String toString() {
            return label;
        }

        public String value() {
            return label;
        }

    }

    /**
     * Follows the same label-map pattern as FillType, with center, left and right as the accepted
     * labels.
     */
    public enum PositionXAlignment {

        @Json(name = "center")
        CENTER("center"), @Json(name = "left")
        LEFT("left"), @Json(name = "right")
        RIGHT("right");
        private static final HashMap lookup = new HashMap();
        static {
            final PositionXAlignment[] items = values();
            for (final PositionXAlignment item : items) {
                lookup.put(item.label, item);
            }
        }

        private final String label;

        private PositionXAlignment(final String label) {
            this.label = label;
        }

        /**
         * An unknown label such as "Left" with a capital letter throws IllegalArgumentException
         * instead of returning null.
         */
        public static PositionXAlignment fromValue(final String label) {
            final PositionXAlignment result = (PositionXAlignment) lookup.get(label);
            if (result == null) {
                throw new IllegalArgumentException(label);
            }
            return result;
        }

        @Override
        public String toString() {
            return label;
        }

        public String value() {
            return label;
        }

    }

    /**
     * Follows the same label-map pattern for bottom, center and top. Its CENTER is a separate type
     * from the horizontal CENTER, so the two are never equal.
     */
    public enum PositionYAlignment {

        @Json(name = "bottom")
        BOTTOM("bottom"), @Json(name = "center")
        CENTER("center"), @Json(name = "top")
        TOP("top");
        private static final HashMap lookup = new HashMap();
        static {
            final PositionYAlignment[] items = values();
            for (final PositionYAlignment item : items) {
                lookup.put(item.label, item);
            }
        }

        private final String label;

        private PositionYAlignment(final String label) {
            this.label = label;
        }

        /**
         * Case-sensitive like the other lookups; null or an unknown label throws
         * IllegalArgumentException.
         */
        public static PositionYAlignment fromValue(final String label) {
            final PositionYAlignment result = (PositionYAlignment) lookup.get(label);
            if (result == null) {
                throw new IllegalArgumentException(label);
            }
            return result;
        }

        @Override
        public String toString() {
            return label;
        }

        public String value() {
            return label;
        }

    }

}
