/*
 * Base of the views laid over the camera preview for something found in the frames (a barcode, a
 * UI feedback element): the overlay it shows, a flag that its views must be built anew
 * (invalidated), and whether it has outlived its content (shouldBeRemoved).
 */
package io.anyline2.viewplugin.ar;

public abstract class BaseOverlayView {

    private BaseVisibleOverlay visibleOverlay;

    /** Set when the overlay's views no longer fit its content and must be created again. */
    protected boolean invalidated = false;

    protected BaseOverlayView(BaseVisibleOverlay visibleOverlay) {
        this.visibleOverlay = visibleOverlay;
    }

    public BaseVisibleOverlay getVisibleOverlay() {
        return visibleOverlay;
    }

    public void setVisibleOverlay(BaseVisibleOverlay visibleOverlay) {
        this.visibleOverlay = visibleOverlay;
    }

    public void invalidate() {
        invalidated = true;
    }

    public abstract boolean shouldBeRemoved();
}
