package io.anyline2.model;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ALRect extends ALGeometry {

    public int x;
    public int y;
    public int w;
    public int h;

    public ALRect(int x, int y, int w, int h)
    {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ALRect)) {
            return false;
        }

        ALRect other = (ALRect) obj;
        return getX() == other.getX() && getY() == other.getY() && getWidth() == other.getWidth() && getHeight() == other.getHeight();
    }

    public int getArea(){
        return w * h;
    }

    public ALPoint[] getAsArrayOfPoints() {

        // One slot per pixel; the loops fill column by column, so index = i * h + j. For (10, 20,
        // 2, 3) the points run (10,20), (10,21), (10,22), (11,20), (11,21), (11,22).
        ALPoint[] points = new ALPoint[getArea()];

        int index = 0;
        for( int i = 0; i < getWidth(); i++) {
            for( int j = 0; j < getHeight(); j++) {
                final int x = getX() + i;
                final int y = getY() + j;

                points[index] = new ALPoint(x, y);

                index++;
            }
        }

        return points;
    }

    public int getCenterX() {
        // Integer division rounds down for positive w: x 5, w 3 gives 6.
        return x + w / 2;
    }

    public int getCenterY() {
        return y + h / 2;
    }

    public int getHeight() {
        return h;
    }

    public int getWidth() {
        return w;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, w, h);
    }

    public ALRect(JSONObject object) {
        super(object);

        // A missing key leaves 0, since the fields have no initializer.
        this.x = object.optInt("x", this.x);
        this.y = object.optInt("y", this.y);
        this.w = object.optInt("width", this.w);
        this.h = object.optInt("height", this.h);
    }

    public ALRect(JSONArray roi) {
        // The array order is x, y, width, height; an absent index gives 0.
        this.x = roi.optInt(0, this.x);
        this.y = roi.optInt(1, this.y);
        this.w = roi.optInt(2, this.w);
        this.h = roi.optInt(3, this.h);
    }

    public ALRect(Rect rect) {
        this.x = rect.left;
        this.y = rect.top;
        this.w = rect.width();
        this.h = rect.height();
    }

    public ALRect(RectF rect) {
        // Each cast truncates toward zero after the float width is taken: left 1.7, right 4.2
        // gives x 1, w 2.
        this.x = (int)rect.left;
        this.y = (int)rect.top;
        this.w = (int)rect.width();
        this.h = (int)rect.height();
    }

    public ALRect(ALRect source) {
        this.x = source.x;
        this.y = source.y;
        this.w = source.w;
        this.h = source.h;
    }

    public ALRect(ALSquare roi) {
        // The origin is tl, the width comes from the top edge and the height from the right edge;
        // the corners are used as labelled, with no reordering.
        this.x = roi.tl.x;
        this.y = roi.tl.y;
        this.w = roi.tr.x - roi.tl.x;
        this.h = roi.br.y - roi.tr.y;
    }
}
