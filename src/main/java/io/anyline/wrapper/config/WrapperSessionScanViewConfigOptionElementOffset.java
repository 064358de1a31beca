/*
 * Holds an x and y offset as Integer values that start at 0 and are exposed as getX, getY, setX
 * and setY, with value-based equals and hashCode and a debug toString that labels the fields x and
 * y. Moshi maps the fields to JSON keys "x" and "y" through @Json, even though the Java fields are
 * named horizontalOffset and verticalOffset.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * JSON object defining an x and y offset.
 */
public class WrapperSessionScanViewConfigOptionElementOffset implements Serializable {

    /**
     * Java serialization checks this value against the stream, and the stream records the Java
     * field names, so renaming horizontalOffset or verticalOffset also breaks reading earlier
     * serialized offsets.
     */
    private static final long serialVersionUID = 5227664633172343141L;
    /**
     * The x offset
     * 
     */
    @Json(name = "x")
    @Nullable
    private Integer horizontalOffset = 0;
    /**
     * The y offset
     * 
     */
    @Json(name = "y")
    @Nullable
    private Integer verticalOffset = 0;

    @Override
    public boolean equals(final Object other) {
        if (other == (this)) {
            return true;
        }
        if ((other instanceof WrapperSessionScanViewConfigOptionElementOffset) == false) {
            return false;
        }
        final WrapperSessionScanViewConfigOptionElementOffset rhs = ((WrapperSessionScanViewConfigOptionElementOffset) other);
        // Integer values are compared with == first and then equals, so boxed values outside the
        // small cached range still compare by value; null equals only null.
        return (((this.horizontalOffset == rhs.horizontalOffset)
                || ((this.horizontalOffset != null) && this.horizontalOffset.equals(rhs.horizontalOffset)))
                && ((this.verticalOffset == rhs.verticalOffset)
                        || ((this.verticalOffset != null) && this.verticalOffset.equals(rhs.verticalOffset))));
    }

    /**
     * The x offset
     * 
     * @return The x
     */
    public Integer getX() {
        // Returns horizontalOffset, which is 0 for a new instance and null only if null was set.
        return horizontalOffset;
    }

    /**
     * The y offset
     * 
     * @return The y
     */
    public Integer getY() {
        return verticalOffset;
    }

    /**
     * The default offset of 0,0 hashes through 1 → 31 → 961. A null field also adds 0, so x=null
     * hashes the same as x=0 while the objects are not equal.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.horizontalOffset == null) ? 0 : this.horizontalOffset.hashCode()));
        result = ((result * 31) + ((this.verticalOffset == null) ? 0 : this.verticalOffset.hashCode()));
        return result;
    }

    /**
     * The x offset
     * 
     * @param x
     *            The x
     */
    public void setX(final Integer x) {
        // Stores into horizontalOffset; null is accepted and replaces the 0 default.
        this.horizontalOffset = x;
    }

    /**
     * The y offset
     * 
     * @param y
     *            The y
     */
    public void setY(final Integer y) {
        this.verticalOffset = y;
    }

    /**
     * Output uses the JSON-facing labels x and y rather than the field names, and null prints as
     * "<null>". If ValueAppender returns ',', BracketCloser.replaceLastChar is called with ']';
     * any other return appends ']'.
     */
    @Override
    public String toString() {
        final Class<WrapperSessionScanViewConfigOptionElementOffset> type = WrapperSessionScanViewConfigOptionElementOffset.class;
        final StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(type, sb, '@').append(Integer.toHexString(System.identityHashCode(this)))
                .append("[x=");
        sb.append((this.horizontalOffset == null) ? "<null>" : this.horizontalOffset);
        sb.append(",y=");
        if (ValueAppender.appendValue(sb, (this.verticalOffset != null) ? this.verticalOffset : "<null>", ',',
                1) == ',') {
            BracketCloser.replaceLastChar(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
