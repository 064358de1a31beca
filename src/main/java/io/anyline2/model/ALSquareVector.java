package io.anyline2.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ALSquareVector extends ALGeometry {

    public List<ALSquare> squares;

    public ALSquareVector(List<ALSquare> squares)
    {
        // Keeps the caller's list by reference, so later changes to it show through squares.
        this.squares = squares;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ALSquareVector)) {
            return false;
        }

        ALSquareVector asv = (ALSquareVector) obj;
        // Mutual containsAll ignores order and repeats: [a, b] equals [b, a, a].
        return  asv.squares.containsAll(squares) && squares.containsAll(asv.squares);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new HashSet<>(squares));
    }

    public ALSquareVector(JSONObject object) throws JSONException {
        super(object);

        this.squares = new ArrayList<>();
        JSONArray contour = object.getJSONArray("squares");
        for( int j = 0; j < contour.length(); j++ ){
            this.squares.add(new ALSquare(contour.optJSONObject(j)));
        }
    }

    public ALSquareVector(ALSquareVector source) {
        // Gives a new list over the same ALSquare objects, so list edits stay separate while
        // shared squares do not.
        this.squares = new ArrayList<>(source.squares);
    }
}
