/*
 * Callback that receives each geometry the overlay draws, and null when the feedback is cleared.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.model.ALGeometry

interface VisualFeedbackOverlaysGeometryWatcher {
    /**
     * Runs for each processed geometry, and with null when the feedback is cleared
     */
    fun onGeometryContentChange(visualFeedbackGeometry: ALGeometry?)
}
