/*
 * Groups all the scan view options into one serializable object that Moshi reads from JSON: rotate
 * button, label, done button, default orientation, toolbar title and segment control. Each nested
 * object comes from its own JSON key and is held as given. Any of them may be missing and then
 * stays null. equals, hashCode and toString walk the six fields and call the nested classes' own
 * methods. Two option sets are therefore equal only when every nested object is equal too. The
 * nested enum maps the two orientation strings.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionScanViewConfigOptions
    implements Serializable
{

    @Json(name = "rotateButton")
    @Nullable
    @Valid
    private WrapperSessionScanViewConfigOptionRotateButton rotateButton;
    @Json(name = "label")
    @Nullable
    @Valid
    private WrapperSessionScanViewConfigOptionLabel label;
    @Json(name = "doneButtonConfig")
    @Nullable
    @Valid
    private WrapperSessionScanViewConfigOptionDoneButton doneButtonConfig;
    @Json(name = "defaultOrientation")
    @Nullable
    private WrapperSessionScanViewConfigOptionDefaultOrientation defaultOrientation;
    @Json(name = "toolbarTitle")
    @Nullable
    private String toolbarTitle;
    @Json(name = "segmentConfig")
    @Nullable
    @Valid
    private WrapperSessionScanViewConfigOptionSegmentConfig segmentConfig;
    private static final long serialVersionUID = 5748648162311839680L;

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if ((other instanceof WrapperSessionScanViewConfigOptions) == false)
        {
            return false;
        }
        WrapperSessionScanViewConfigOptions rhs = ((WrapperSessionScanViewConfigOptions) other);
        // Nested objects compare through their own equals, so the comparison is deep.
        // defaultOrientation is an enum, so its reference test alone decides it.
        return ((((((((this.rotateButton == rhs.rotateButton)
            || ((this.rotateButton != null)
            && this.rotateButton.equals(rhs.rotateButton)))
            && ((this.toolbarTitle == rhs.toolbarTitle)
            || ((this.toolbarTitle != null)
            && this.toolbarTitle.equals(rhs.toolbarTitle))))
            && ((this.segmentConfig == rhs.segmentConfig)
            || ((this.segmentConfig != null)
            && this.segmentConfig.equals(rhs.segmentConfig))))
            && ((this.doneButtonConfig == rhs.doneButtonConfig)
            || ((this.doneButtonConfig != null)
            && this.doneButtonConfig.equals(rhs.doneButtonConfig))))
            && ((this.label == rhs.label)
            || ((this.label != null)
            && this.label.equals(rhs.label))))
            && ((this.defaultOrientation == rhs.defaultOrientation)
            || ((this.defaultOrientation != null)
            && this.defaultOrientation.equals(rhs.defaultOrientation)))));
    }

    public WrapperSessionScanViewConfigOptionDefaultOrientation getDefaultOrientation()
    {
        return defaultOrientation;
    }

    public WrapperSessionScanViewConfigOptionDoneButton getDoneButtonConfig()
    {
        return doneButtonConfig;
    }

    public WrapperSessionScanViewConfigOptionLabel getLabel()
    {
        return label;
    }

    public WrapperSessionScanViewConfigOptionRotateButton getRotateButton()
    {
        return rotateButton;
    }

    public WrapperSessionScanViewConfigOptionSegmentConfig getSegmentConfig()
    {
        return segmentConfig;
    }

    public String getToolbarTitle()
    {
        return toolbarTitle;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Nested hash codes are combined in the same field order as equals. The orientation enum
        // adds its identity hash, so the result can differ between runs. With every field null the
        // result is 31^6 = 887503681.
        result = ((result * 31)+((this.rotateButton == null)? 0 :this.rotateButton.hashCode()));
        result = ((result* 31)+((this.toolbarTitle == null)? 0 :this.toolbarTitle.hashCode()));
        result = ((result* 31)+((this.segmentConfig == null)? 0 :this.segmentConfig.hashCode()));
        result = ((result* 31)+((this.doneButtonConfig == null)? 0 :this.doneButtonConfig.hashCode()));
        result = ((result* 31)+((this.label == null)? 0 :this.label.hashCode()));
        result = ((result* 31)+((this.defaultOrientation == null)? 0 :this.defaultOrientation.hashCode()));
        return result;
    }

    public void setDefaultOrientation(
        WrapperSessionScanViewConfigOptionDefaultOrientation defaultOrientation)
    {
        this.defaultOrientation = defaultOrientation;
    }

    public void setDoneButtonConfig(
        WrapperSessionScanViewConfigOptionDoneButton doneButtonConfig)
    {
        this.doneButtonConfig = doneButtonConfig;
    }

    public void setLabel(
        WrapperSessionScanViewConfigOptionLabel label)
    {
        this.label = label;
    }

    /**
     * Takes the nested object by reference. Changing it later through its own setters also changes
     * this object's equals and hashCode, which matters if this object is a key in a hash-based
     * collection.
     */
    public void setRotateButton(
        WrapperSessionScanViewConfigOptionRotateButton rotateButton)
    {
        this.rotateButton = rotateButton;
    }

    public void setSegmentConfig(
        WrapperSessionScanViewConfigOptionSegmentConfig segmentConfig)
    {
        this.segmentConfig = segmentConfig;
    }

    public void setToolbarTitle(
        String toolbarTitle)
    {
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionScanViewConfigOptions.class, builder, '@')
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append("[rotateButton=");
        // Each nested object renders through its own toString and adds its own identity hash and
        // bracketed field list, so the result nests several bracketed parts.
        builder.append((this.rotateButton == null)? "<null>" :this.rotateButton);
        builder.append(",label=");
        builder.append((this.label == null)? "<null>" :this.label);
        builder.append(",doneButtonConfig=");
        builder.append((this.doneButtonConfig == null)? "<null>" :this.doneButtonConfig);
        builder.append(",defaultOrientation=");
        // The enum prints its wire string, such as landscape, not the constant name.
        builder.append((this.defaultOrientation == null)? "<null>" :this.defaultOrientation);
        builder.append(",toolbarTitle=");
        builder.append((this.toolbarTitle == null)? "<null>" :this.toolbarTitle);
        builder.append(",segmentConfig=");
        // the trailing separator is replaced by the closing bracket
        if (ObjectFieldAppender.appendValue(builder, (this.segmentConfig != null)? this.segmentConfig : "<null>", ',', 1) == ',')
        {
            BracketCloser.replaceTrailing(builder, 1, ']');
        }
        else
        {
            builder.append(']');
        }
        return builder.toString();
    }

    public enum WrapperSessionScanViewConfigOptionDefaultOrientation {

        @Json(name = "portrait")
        PORTRAIT("portrait"),
        @Json(name = "landscape")
        LANDSCAPE("landscape");
        private final String value;
        /**
         * The static block below fills this map once during class initialization, after both
         * constants exist, and only lookups read it afterwards.
         */
        private final static HashMap<String, WrapperSessionScanViewConfigOptionDefaultOrientation> CONSTANTS =
            new HashMap<String, WrapperSessionScanViewConfigOptionDefaultOrientation>();

        static {
            for (WrapperSessionScanViewConfigOptionDefaultOrientation c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        WrapperSessionScanViewConfigOptionDefaultOrientation(
            String value) {
            this.value = value;
        }

        /**
         * fromValue("landscape") returns LANDSCAPE. "Landscape", any unknown string, or null finds
         * no entry and throws IllegalArgumentException with the input as its message.
         */
        public static WrapperSessionScanViewConfigOptionDefaultOrientation fromValue(String value) {
            WrapperSessionScanViewConfigOptionDefaultOrientation constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
