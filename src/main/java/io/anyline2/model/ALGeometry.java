/*
 * Base of the shapes the native core reports in its visual feedback (ALPoint, ALRect, ALSquare,
 * ALSquareVector, ALContourVector), in the coordinates of the frame. A shape is built from its
 * values or read from the feedback's JSON, whose keys each subclass reads itself.
 */
package io.anyline2.model;

import org.json.JSONObject;

public abstract class ALGeometry {

    protected ALGeometry() {
    }

    protected ALGeometry(JSONObject json) {
    }
}
