package io.anyline2.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class ALSquare extends ALGeometry {

    public ALPoint tl;
    public ALPoint tr;
    public ALPoint bl;
    public ALPoint br;

    public ALSquare(ALPoint tl, ALPoint tr, ALPoint bl, ALPoint br)
    {
        this.tl = tl;
        this.tr = tr;
        this.bl = bl;
        this.br = br;
    }


    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ALSquare)) {
            return false;
        }

        ALSquare other = (ALSquare) obj;
        return  this.tl.equals(other.tl) &&
                this.tr.equals(other.tr) &&
                this.bl.equals(other.bl) &&
                this.br.equals(other.br);
    }

    public ALRect getInnerRect() {
        // The inner bounds take the innermost coordinate of each side. For tl (0,0), tr (10,2), bl
        // (1,12), br (9,10): x1 = 1, x2 = 9, y1 = 2, y2 = 10, giving (1, 2, 8, 8).
        ALSquare ordered = withOrderedCoordinates();

        int x1 = Math.max(ordered.tl.x, ordered.bl.x);
        int x2 = Math.min(ordered.tr.x, ordered.br.x);
        int y1 = Math.max(ordered.tl.y, ordered.tr.y);
        int y2 = Math.min(ordered.bl.y, ordered.br.y);

        return new ALRect(x1, y1, x2 - x1, y2 - y1);
    }

    public ALRect getOuterRect() {

        ALSquare ordered = withOrderedCoordinates();

        // The outer bounds take the outermost coordinate of each side; the same corners give (0,
        // 0, 10, 12).
        int x1 = Math.min(ordered.tl.x, ordered.bl.x);
        int x2 = Math.max(ordered.tr.x, ordered.br.x);
        int y1 = Math.min(ordered.tl.y, ordered.tr.y);
        int y2 = Math.max(ordered.bl.y, ordered.br.y);

        return new ALRect(x1, y1, x2 - x1, y2 - y1);
    }

    public List<ALPoint> getPoints(){
        // Returns fresh copies, walked tl, bl, br, tr: down the left side, across the bottom, then
        // up the right.
        List<ALPoint> points = new ArrayList<>();
        points.add(new ALPoint(tl.x, tl.y));
        points.add(new ALPoint(bl.x, bl.y));
        points.add(new ALPoint(br.x, br.y));
        points.add(new ALPoint(tr.x, tr.y));
        return points;
    }


    @Override
    public int hashCode() {
        return Objects.hash(tl, tr, bl, br);
    }

    public ALSquare withOrderedCoordinates() {
        // Works on copies, so the result never shares points with this square.
        ALPoint tl = new ALPoint(this.tl);
        ALPoint tr = new ALPoint(this.tr);
        ALPoint bl = new ALPoint(this.bl);
        ALPoint br = new ALPoint(this.br);

        // The horizontal pass fixes each row: tl (10,0), tr (0,0) become tl (0,0), tr (10,0).
        if (this.tl.x > this.tr.x) {
            tl = new ALPoint(this.tr);
            tr = new ALPoint(this.tl);
        }

        if (this.bl.x > this.br.x) {
            bl = new ALPoint(this.br);
            br = new ALPoint(this.bl);
        }

        ALPoint temp = null;
        // The vertical pass then fixes each column on the already swapped points, so a corner can
        // move both across and down.
        if (tl.y > bl.y) {
            temp = new ALPoint(bl);
            bl = new ALPoint(tl);
            tl = temp;
        }

        if (tr.y > br.y) {
            temp = new ALPoint(br);
            br = new ALPoint(tr);
            tr = temp;
        }

        return new ALSquare(tl, tr, bl, br);
    }

    public ALSquare(JSONObject object) {
        super(object);

        // Corners are read from the keys upLeft, upRight, downLeft and downRight.
        this.tl = new ALPoint(object.optJSONObject("upLeft"));
        this.tr = new ALPoint(object.optJSONObject("upRight"));
        this.bl = new ALPoint(object.optJSONObject("downLeft"));
        this.br = new ALPoint(object.optJSONObject("downRight"));
    }


    public ALSquare(ALRect rect) {
        this.tl = new ALPoint(rect.x, rect.y);
        this.tr = new ALPoint(rect.x+rect.w, rect.y);
        this.bl = new ALPoint(rect.x, rect.y+rect.h);
        this.br = new ALPoint(rect.x+rect.w, rect.y+rect.h);
    }

    public ALSquare(ALSquare source) {
        // Corner references are shared with source, not copied, so moving a point in one square
        // moves it in the other.
        this.tl = source.tl;
        this.tr = source.tr;
        this.bl = source.bl;
        this.br = source.br;
    }
}
