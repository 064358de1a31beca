/*
 * Describes a rotate button for the scan view: a corner alignment plus an optional offset object,
 * read from JSON by Moshi and serializable. The nested enum maps the four corner strings to
 * constants and back. Moshi uses the enum's @Json names when it reads the alignment key. equals
 * and hashCode compare alignment and offset and allow nulls in both. toString renders both fields
 * and hands the offset to its own toString.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class WrapperSessionScanViewConfigOptionRotateButton implements Serializable
{

    /**
     * The field is marked non-null for validators and tools, but this class never enforces that. A
     * new instance starts with null here, and equals, hashCode and toString all accept it.
     */
    @Json(name = "alignment")
    @Nonnull
    @NotNull
    private WrapperSessionScanViewConfigOptionElementAlignment alignment;
    @Json(name = "offset")
    @Nullable
    @Valid
    private WrapperSessionScanViewConfigOptionElementOffset offset;
    private static final long serialVersionUID = 5543454750430751667L;

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if ((other instanceof WrapperSessionScanViewConfigOptionRotateButton) == false)
        {
            return false;
        }
        WrapperSessionScanViewConfigOptionRotateButton rhs = ((WrapperSessionScanViewConfigOptionRotateButton) other);
        // Enum constants are singletons, so the reference test alone settles alignment. The offset
        // comparison depends on that type's own equals.
        return ((((this.alignment == rhs.alignment)
            || ((this.alignment != null)
            && this.alignment.equals(rhs.alignment)))
            && ((this.offset == rhs.offset)
            || ((this.offset != null)
            && this.offset.equals(rhs.offset))))
            && true);
    }

    public WrapperSessionScanViewConfigOptionElementAlignment getAlignment()
    {
        return alignment;
    }

    public WrapperSessionScanViewConfigOptionElementOffset getOffset()
    {
        return offset;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        result = ((result * 31)+((this.alignment == null)? 0 :this.alignment.hashCode()));
        // With both fields null the hash is 31 * 31 = 961. The alignment adds the enum's identity
        // hash, which can change between runs, so the value must not be stored.
        result = ((result* 31)+((this.offset == null)? 0 :this.offset.hashCode()));
        return result;
    }

    public void setAlignment(
        WrapperSessionScanViewConfigOptionElementAlignment alignment)
    {
        this.alignment = alignment;
    }

    public void setOffset(
        WrapperSessionScanViewConfigOptionElementOffset offset)
    {
        this.offset = offset;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionScanViewConfigOptionRotateButton.class, builder, '@')
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append("[alignment=");
        builder.append((this.alignment == null)? "<null>" :this.alignment);
        builder.append(",offset=");
        // the trailing separator is replaced by the closing bracket
        if (ObjectFieldAppender.appendValue(builder, (this.offset != null)? this.offset : "<null>", ',', 1) == ',')
        {
            BracketCloser.replaceTrailing(builder, 1, ']');
        }
        else
        {
            builder.append(']');
        }
        return builder.toString();
    }

    public enum WrapperSessionScanViewConfigOptionElementAlignment {

        @Json(name = "top_left")
        TOP_LEFT("top_left"),
        @Json(name = "top_right")
        TOP_RIGHT("top_right"),
        @Json(name = "bottom_left")
        BOTTOM_LEFT("bottom_left"),
        @Json(name = "bottom_right")
        BOTTOM_RIGHT("bottom_right");
        private final String value;
        /**
         * The static block below fills this map once, after all four constants exist, and only
         * lookups read it afterwards. It is keyed by the exact wire string, so lookups are
         * case-sensitive.
         */
        private final static HashMap<String, WrapperSessionScanViewConfigOptionElementAlignment> CONSTANTS =
            new HashMap<String, WrapperSessionScanViewConfigOptionElementAlignment>();

        static {
            for (WrapperSessionScanViewConfigOptionElementAlignment c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        WrapperSessionScanViewConfigOptionElementAlignment(
            String value) {
            this.value = value;
        }

        /**
         * fromValue("top_right") returns TOP_RIGHT. An unknown string, a differently cased one
         * such as "Top_Right", or null finds no entry and throws IllegalArgumentException with the
         * input as its message.
         */
        public static WrapperSessionScanViewConfigOptionElementAlignment fromValue(String value) {
            WrapperSessionScanViewConfigOptionElementAlignment constant = CONSTANTS.get(value);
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
