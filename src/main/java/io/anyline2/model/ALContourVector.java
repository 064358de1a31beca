/*
 * Holds a list of ALRect contour pieces as an ALGeometry, built from a caller's list, from JSON or
 * a JSON array, or copied from another vector; equality compares the lists as sets.
 */
package io.anyline2.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ALContourVector extends ALGeometry {

    public List<ALRect> rects;

    /**
     * Keeps the caller's list by reference, so later changes to that list show through rects.
     */
    public ALContourVector(List<ALRect> rects)
    {
        this.rects = rects;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ALContourVector)) {
            return false;
        }

        ALContourVector avc = (ALContourVector) obj;
        // Mutual containsAll makes order and repeats irrelevant: [a, b] equals [b, a, a].
        return  avc.rects.containsAll(rects) && rects.containsAll(avc.rects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rects == null ? null : new HashSet<>(rects));
    }

    public ALContourVector(JSONObject object) throws JSONException {
        super(object);

        this.rects = new ArrayList<>();
        JSONArray contour = new JSONArray(object);
        for( int j = 0; j < contour.length(); j++ ){
            this.rects.add(new ALRect(contour.optJSONObject(j)));
        }
    }

    public ALContourVector(JSONArray contourArray) throws JSONException {

        this.rects = new ArrayList<>();
        // Each element is read by ALRect(JSONArray) as an [x, y, width, height] array.
        for( int j = 0; j < contourArray.length(); j++ ){
            this.rects.add(new ALRect(contourArray.optJSONArray(j)));
        }
    }

    public ALContourVector(ALContourVector source) {
        // Gives a new list over the same ALRect objects, so adding or removing rects leaves source
        // alone, but editing a shared rect does not.
        this.rects = new ArrayList<>(source.rects);
    }
}
