/*
 * Holds an overlay view together with its OverlayConfig and two positioning flags; only the
 * holder's code can replace the view.
 */
package io.anyline2.viewplugin.ar

import android.view.View
import io.anyline.plugin.config.OverlayConfig

open class OverlayViewHolder {

    var view: View?
        internal set
    val overlayConfig: OverlayConfig?
    /**
     * Starts false; nothing in this class sets it.
     */
    internal var positioned: Boolean = false
    /**
     * Stays false unless the three-argument constructor is used.
     */
    var allowLazyPositioning: Boolean = false

    constructor(view: View?, overlayConfig: OverlayConfig?) {
        this.view = view
        this.overlayConfig = overlayConfig
    }

    constructor(
        view: View?,
        overlayConfig: OverlayConfig?,
        allowLazyPositioning: Boolean
    ) {
        this.view = view
        this.overlayConfig = overlayConfig
        this.allowLazyPositioning = allowLazyPositioning
    }
}
