/*
 * A view plug-in's channel back to its scan view: the overlay containers it draws cutouts and UI
 * feedback into, and what it reports (brightness of the frames, cutout visibility, start and stop,
 * clicks on UI feedback elements). The scan view switches the UI feedback overlay on and off on
 * request and then tells the given listener.
 */
package io.anyline2.view;

import android.util.Pair;

import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;

public interface UIChangeListener {

    CutoutOverlayContainerView getCutoutOverlayContainerView();

    UIFeedbackOverlayContainerView getUIFeedbackOverlayContainerView();

    void onBrightnessUpdate(int value);

    void onCutoutVisibility(ScanViewPlugin scanViewPlugin, boolean visible);

    void enableUIFeedbackOverlayContainerView(boolean enable, UIFeedbackOverlayContainerViewEnableStateListener listener);

    void onScanViewPluginStart(ScanViewPlugin scanViewPlugin);

    void onScanViewPluginStop(ScanViewPlugin scanViewPlugin);

    void onUIFeedbackElementClicked(Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent> event);

    /** Told once the UI feedback overlay was added (true) or removed (false). */
    interface UIFeedbackOverlayContainerViewEnableStateListener {
        void onEnabledStateChanged(boolean enable);
    }
}
