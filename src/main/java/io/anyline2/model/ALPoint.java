package io.anyline2.model;

import java.util.Objects;

import org.json.JSONObject;

public class ALPoint extends ALGeometry {

    public int x;
    public int y;

    public ALPoint(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ALPoint)) {
            return false;
        }

        ALPoint point = (ALPoint) obj;
        return getX() == point.getX() && getY() == point.getY();
    }


    public double getDistance(ALPoint point){
        // Casting before subtracting keeps large coordinates from overflowing int; (0,0) to (3,4)
        // gives sqrt(9 + 16) = 5.
        double sq1 = Math.pow((double) point.x - x, 2);
        double sq2 = Math.pow((double) point.y - y, 2);
        return Math.sqrt(sq1 +sq2);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    public ALPoint(JSONObject object) {
        super(object);

        // The fields are still 0 here, so a missing "x" or "y" key yields 0.
        this.x = object.optInt("x", this.x);
        this.y = object.optInt("y", this.y);
    }

    public ALPoint(ALPoint source) {
        this.x = source.x;
        this.y = source.y;
    }
}
