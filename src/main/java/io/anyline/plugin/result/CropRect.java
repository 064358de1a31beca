/*
 * Holds a rectangle as four Integer values, x, y, width and height, each mapped by Moshi to the
 * JSON key of the same name and annotated as required. The annotations do not stop the setters,
 * equals, hashCode or toString from handling null; all of them accept unset fields. There are no
 * range or sign checks, so zero or negative sizes are stored as given.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

public class CropRect implements Serializable {
    private static final long serialVersionUID = 5359617764898906613L;
    @Json(name = "x")
    @Nonnull
    @NotNull
    private Integer x;
    @Json(name = "y")
    @Nonnull
    @NotNull
    private Integer y;
    @Json(name = "width")
    @Nonnull
    @NotNull
    private Integer width;
    @Json(name = "height")
    @Nonnull
    @NotNull
    private Integer height;

    @Override
    public boolean equals(Object o) {
        if ((o == this)) return true;
        if (!(o instanceof CropRect)) return false;
        CropRect other = (CropRect) o;
        {
            Integer temp;
            temp = this.x;
            // After the reference test, Integer values are compared with equals rather than ==, so
            // two separately boxed 1000s still match.
            if (!((temp == other.x) || ((temp != null) && temp.equals(other.x))))
                return false;
            temp = this.width;
            if (!((temp == other.width) || ((temp != null) && temp.equals(other.width))))
                return false;
            temp = this.y;
            if (!((temp == other.y) || ((temp != null) && temp.equals(other.y))))
                return false;
            temp = this.height;
            if (!((temp == other.height) || ((temp != null) && temp.equals(other.height))))
                return false;
        }
        return true;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        {
            // Example with x 1, width 2, y 3, height 4, where an Integer's hash is its value: 1
            // becomes 32, then 994, then 30817, then 955331. The order here is x, width, y,
            // height, not declaration order, and it must stay fixed to keep hashes stable.
            Object value = this.x;
            hash = (hash * 31) + ((value == null) ? 0 : value.hashCode());
            hash = (hash * 31) + ((this.width == null) ? 0 : this.width.hashCode());
            hash = (hash * 31) + ((this.y == null) ? 0 : this.y.hashCode());
            hash = (hash * 31) + ((this.height == null) ? 0 : this.height.hashCode());
        }
        return hash;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(CropRect.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[x=");
        builder.append(((this.x == null) ? "<null>" : this.x));
        builder.append(",y=");
        builder.append(((this.y == null) ? "<null>" : this.y));
        builder.append(",width=");
        builder.append(((this.width == null) ? "<null>" : this.width));
        builder.append(",height=");
        // height is the last field and is passed as an Object, either the Integer or the string
        // "<null>". When ValueAppender returns ',', BracketCloser.close ends the text with ']';
        // otherwise ']' is appended here.
        if (ValueAppender.appendValue(builder, ((this.height != null) ? this.height : "<null>"), ',', 1) == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
