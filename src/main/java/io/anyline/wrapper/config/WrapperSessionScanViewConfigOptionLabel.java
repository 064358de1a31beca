/*
 * Holds the optional settings of a scan view label: text, color, size and an x/y offset. It is a
 * serializable value object that Moshi fills from the JSON keys named in the @Json annotations.
 * The getters and setters read and replace the private fields with no checks. equals and hashCode
 * compare the same five fields and treat null as an ordinary value. toString renders every field
 * for logging.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionScanViewConfigOptionLabel implements Serializable
{

    /**
     * Every field may be missing from the JSON and then stays null. This class applies no default
     * and no range check, so a negative size or an empty text is stored as given.
     */
    @Json(name = "text")
    @Nullable
    private String text;
    @Json(name = "color")
    @Nullable
    private String color;
    @Json(name = "size")
    @Nullable
    private Integer size;
    /**
     * The key is the literal string offset.x, dot included, so the JSON must carry it as one flat
     * key and not as a nested offset object.
     */
    @Json(name = "offset.x")
    @Nullable
    private Double offsetX;
    @Json(name = "offset.y")
    @Nullable
    private Double offsetY;
    /**
     * A fixed value keeps earlier serialized forms readable while the fields stay compatible;
     * changing it makes those forms fail to deserialize.
     */
    private static final long serialVersionUID = 4586472194565612120L;

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if ((other instanceof WrapperSessionScanViewConfigOptionLabel) == false)
        {
            return false;
        }
        WrapperSessionScanViewConfigOptionLabel rhs = ((WrapperSessionScanViewConfigOptionLabel) other);
        // A field matches when both sides hold the same reference, including both null, or when
        // this side is non-null and its equals agrees. Double.equals compares bit patterns, so 0.0
        // and -0.0 differ while NaN equals NaN.
        return (((((((this.offsetX == rhs.offsetX)
            || ((this.offsetX != null)
            && this.offsetX.equals(rhs.offsetX)))
            && ((this.text == rhs.text)
            || ((this.text != null)
            && this.text.equals(rhs.text))))
            && ((this.offsetY == rhs.offsetY)
            || ((this.offsetY != null)
            && this.offsetY.equals(rhs.offsetY))))
            && ((this.color == rhs.color)
            || ((this.color != null)
            && this.color.equals(rhs.color))))
            && ((this.size == rhs.size)
            || ((this.size != null)
            && this.size.equals(rhs.size)))));
    }

    public String getColor()
    {
        return color;
    }

    public Double getOffsetX()
    {
        return offsetX;
    }

    public Double getOffsetY()
    {
        return offsetY;
    }

    public Integer getSize()
    {
        return size;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Uses the same fields as equals, so equal objects hash alike. With every field null the
        // result runs 1, 31, 961 and so on up to 31^5 = 28629151.
        result = ((result * 31)+((this.offsetX == null)? 0 :this.offsetX.hashCode()));
        result = ((result* 31)+((this.text == null)? 0 :this.text.hashCode()));
        result = ((result* 31)+((this.offsetY == null)? 0 :this.offsetY.hashCode()));
        result = ((result* 31)+((this.color == null)? 0 :this.color.hashCode()));
        result = ((result* 31)+((this.size == null)? 0 :this.size.hashCode()));
        return result;
    }

    public void setColor(
        String color)
    {
        this.color = color;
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

    public void setSize(
        Integer size)
    {
        this.size = size;
    }

    public void setText(
        String text)
    {
        this.text = text;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // The identity hash differs between two equal instances, so this text suits logs, not
        // comparison.
        ToStringHelper.appendClassName(WrapperSessionScanViewConfigOptionLabel.class, builder, '@')
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append("[text=");
        // A null field is written as <null>, not as the word null.
        builder.append((this.text == null)? "<null>" :this.text);
        builder.append(",color=");
        builder.append((this.color == null)? "<null>" :this.color);
        builder.append(",size=");
        builder.append((this.size == null)? "<null>" :this.size);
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
