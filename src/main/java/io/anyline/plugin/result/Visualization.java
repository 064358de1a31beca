/*
 * Carries the geometry of a recognition: contours as a list of integer lists, contourPoints one
 * nesting level deeper, and textRect as a flat integer list. Moshi maps each field from its JSON
 * key. The validation annotations declare contours and textRect required and textRect exactly four
 * long, but only a validator run checks that, because the setters accept anything. equals,
 * hashCode and toString compare or print all three lists by content.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class Visualization implements Serializable {

    private static final long serialVersionUID = -1326142202153724036L;
    @Json(name = "contours")
    @NotNull
    @Valid
    @Nonnull
    private List<List<Integer>> contours;
    @Json(name = "contourPoints")
    @Valid
    @Nullable
    private List<List<List<Integer>>> contourPoints;
    @Json(name = "textRect")
    @NotNull
    @Size(max = 4, min = 4)
    @Valid
    @Nonnull
    private List<Integer> textRect;

    /**
     * Compares list contents, so two instances built from separate but equal lists are equal, and
     * a null field matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Visualization)) {
            return false;
        }
        Visualization rhs = ((Visualization) o);
        return (((this.contours) == (rhs.contours)) || ((this.contours) != (null)) && ((this.contours).equals(rhs.contours)))
                && (((this.textRect) == (rhs.textRect)) || ((this.textRect) != (null)) && ((this.textRect).equals(rhs.textRect)))
                && (((this.contourPoints) == (rhs.contourPoints)) || ((this.contourPoints) != (null)) && ((this.contourPoints).equals(rhs.contourPoints)));
    }

    /**
     * Getters return the stored list itself, so a caller's edits show up in this object and change
     * its hash code.
     */
    public List<List<List<Integer>>> getContourPoints() {
        return contourPoints;
    }

    public List<List<Integer>> getContours() {
        return contours;
    }

    public List<Integer> getTextRect() {
        return textRect;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With every field null the result is ((31 * 31) * 31) = 29791, and reordering these lines
        // changes every hash.
        result = ((result * 31) + ((this.contours) == (null) ? 0 : this.contours.hashCode()));
        result = ((result * 31) + ((this.textRect) == (null) ? 0 : this.textRect.hashCode()));
        result = ((result * 31) + ((this.contourPoints) == (null) ? 0 : this.contourPoints.hashCode()));
        return result;
    }

    public void setContourPoints(List<List<List<Integer>>> contourPoints) {
        this.contourPoints = contourPoints;
    }

    public void setContours(List<List<Integer>> contours) {
        this.contours = contours;
    }

    public void setTextRect(List<Integer> textRect) {
        this.textRect = textRect;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(Visualization.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[contours=");
        sb.append(((this.contours) == (null)) ? "<null>" : this.contours);
        sb.append(",contourPoints=");
        sb.append(((this.contourPoints) == (null)) ? "<null>" : this.contourPoints);
        sb.append(",textRect=");
        // Only textRect goes through ValueAppender; when it returns ',' BracketCloser ends the
        // text, otherwise a plain ']' does.
        if (ValueAppender.appendValue(sb, ((this.textRect) != (null)) ? this.textRect : "<null>", ',', 1) == ',') {
            BracketCloser.closeBracket(sb, 1, ']');
        } else {
            sb.append(']');
        }
        String s = sb.toString();
        return s;
    }

}
