/*
 * Holds the settings for a segment control in the scan view: two string lists, a selected index, a
 * tint color and an x/y offset. All of them are optional and are read from JSON by Moshi. The
 * class only stores these values. It never checks the list lengths against each other, and it
 * never checks that titleIndex falls inside them. equals and hashCode cover all six fields with
 * nulls allowed, and toString renders them for logging.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionScanViewConfigOptionSegmentConfig
    implements Serializable
{

    /**
     * Starts as null, so when the key is absent the getter returns null and not an empty list.
     * Callers have to handle both cases.
     */
    @Json(name = "viewConfigs")
    @Nullable
    @Valid
    private List<String> viewConfigs = null;
    @Json(name = "titles")
    @Nullable
    @Valid
    private List<String> titles = null;
    /**
     * No range is enforced here: a negative index, or one past the end of titles, is stored as
     * given.
     */
    @Json(name = "titleIndex")
    @Nullable
    private Integer titleIndex;
    @Json(name = "tintColor")
    @Nullable
    private String tintColor;
    /**
     * A flat dotted key, offset.x, not a nested offset object; offsetY below works the same way.
     */
    @Json(name = "offset.x")
    @Nullable
    private Double offsetX;
    @Json(name = "offset.y")
    @Nullable
    private Double offsetY;
    private static final long serialVersionUID = -7017859209064413348L;

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if ((other instanceof WrapperSessionScanViewConfigOptionSegmentConfig) == false)
        {
            return false;
        }
        WrapperSessionScanViewConfigOptionSegmentConfig rhs = ((WrapperSessionScanViewConfigOptionSegmentConfig) other);
        // Lists compare with List.equals, element by element in order. The same titles in a
        // different order make two instances unequal, and so does an empty list against a null
        // one.
        return ((((((((this.offsetX == rhs.offsetX)
            || ((this.offsetX != null)
            && this.offsetX.equals(rhs.offsetX)))
            && ((this.viewConfigs == rhs.viewConfigs)
            || ((this.viewConfigs != null)
            && this.viewConfigs.equals(rhs.viewConfigs))))
            && ((this.offsetY == rhs.offsetY)
            || ((this.offsetY != null)
            && this.offsetY.equals(rhs.offsetY))))
            && ((this.titleIndex == rhs.titleIndex)
            || ((this.titleIndex != null)
            && this.titleIndex.equals(rhs.titleIndex))))
            && ((this.tintColor == rhs.tintColor)
            || ((this.tintColor != null)
            && this.tintColor.equals(rhs.tintColor))))
            && ((this.titles == rhs.titles)
            || ((this.titles != null)
            && this.titles.equals(rhs.titles)))));
    }

    public Double getOffsetX()
    {
        return offsetX;
    }

    public Double getOffsetY()
    {
        return offsetY;
    }

    public String getTintColor()
    {
        return tintColor;
    }

    public Integer getTitleIndex()
    {
        return titleIndex;
    }

    public List<String> getTitles()
    {
        return titles;
    }

    public List<String> getViewConfigs()
    {
        return viewConfigs;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        result = ((result * 31)+((this.offsetX == null)? 0 :this.offsetX.hashCode()));
        result = ((result* 31)+((this.viewConfigs == null)? 0 :this.viewConfigs.hashCode()));
        result = ((result* 31)+((this.offsetY == null)? 0 :this.offsetY.hashCode()));
        result = ((result* 31)+((this.titleIndex == null)? 0 :this.titleIndex.hashCode()));
        result = ((result* 31)+((this.tintColor == null)? 0 :this.tintColor.hashCode()));
        // With every field null the hash is 31^6 = 887503681. A list's hash depends on its
        // elements, so changing a stored list changes this value.
        result = ((result* 31)+((this.titles == null)? 0 :this.titles.hashCode()));
        return result;
    }

    public void setOffsetX(
        Double offsetX)
    {
        this.offsetX = offsetX;
    }

    public void setOffsetY(
        Double offsetY)
    {
        this.offsetY = offsetY;
    }

    public void setTintColor(
        String tintColor)
    {
        this.tintColor = tintColor;
    }

    public void setTitleIndex(
        Integer titleIndex)
    {
        this.titleIndex = titleIndex;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list show through
     * getTitles, equals and hashCode, and setViewConfigs below behaves the same way.
     */
    public void setTitles(
        List<String> titles)
    {
        this.titles = titles;
    }

    public void setViewConfigs(
        List<String> viewConfigs)
    {
        this.viewConfigs = viewConfigs;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionScanViewConfigOptionSegmentConfig.class, builder, '@')
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append("[viewConfigs=");
        // A list prints through its own toString, so two entries a and b appear as [a, b].
        builder.append((this.viewConfigs == null)? "<null>" :this.viewConfigs);
        builder.append(",titles=");
        builder.append((this.titles == null)? "<null>" :this.titles);
        builder.append(",titleIndex=");
        builder.append((this.titleIndex == null)? "<null>" :this.titleIndex);
        builder.append(",tintColor=");
        builder.append((this.tintColor == null)? "<null>" :this.tintColor);
        builder.append(",offsetX=");
        builder.append((this.offsetX == null)? "<null>" :this.offsetX);
        builder.append(",offsetY=");
        // the trailing separator is replaced by the closing bracket
        if (ValueAppender.appendValue(builder, (this.offsetY != null)? this.offsetY : "<null>", ',', 1) == ',')
        {
            BracketCloser.replaceTrailing(builder, 1, ']');
        }
        else
        {
            builder.append(']');
        }
        return builder.toString();
    }

}
