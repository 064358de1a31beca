/*
 * A View that keeps a list of cutouts and draws each one, in the order added, every time it is
 * drawn. Adding, clearing and drawing all hold the same private lock, so the list can be changed
 * from another thread while onDraw runs. The package-private preview size, scale and mirror fields
 * are read by AnylineCutoutBase when it is built, so they must be set before cutouts are created.
 */
package io.anyline2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnylineFeedbackView extends View {

    private final Object lock = new Object();
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    int previewWidth = 0;
    int previewHeight = 0;
    float previewScale = 1;
    boolean mirrorX = false;
    boolean mirrorY = false;
    final ArrayList<AnylineCutoutBase> cutoutList = new ArrayList<>();

    public AnylineFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void addCutout(AnylineCutoutBase cutout) {
        synchronized (lock) {
            cutoutList.add(cutout);
        }
    }

    /**
     * Returns the list itself rather than a copy, so later adds and clears show up in it.
     */
    public List<AnylineCutoutBase> getCutoutList() {
        return cutoutList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Holding the lock for the whole loop stops addCutout or clearCutouts from changing
            // the list while it is being drawn.
            for (AnylineCutoutBase cutout : cutoutList) {
                cutout.draw(canvas);
            }
        }
    }

    /**
     * Adjusts a horizontal value of the supplied value from the preview scale to the view
     * scale.
     */
    public float translateX(float x) {
        return x * scaleX;
    }

    /**
     * Adjusts a vertical value of the supplied value from the preview scale to the view
     * scale.
     */
    public float translateY(float y) {
        return y * scaleY;
    }

    final void clearCutouts() {
        synchronized (lock) {
            cutoutList.clear();
        }
        // postInvalidate is used instead of invalidate, so a redraw can be requested from a thread
        // other than the UI thread.
        postInvalidate();
    }
}
