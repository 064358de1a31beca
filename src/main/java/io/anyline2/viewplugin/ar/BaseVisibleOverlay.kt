/*
 * Base data for an AR overlay: id, reference and coordinates, plus a timestamp that starts at
 * construction and is refreshed whenever coordinates are reassigned, which timeout checks compare
 * against.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.model.ALSquare

open class BaseVisibleOverlay(id: String, coordinates: ALSquare, reference: OverlayReference) {
    internal val id: String = id
    internal val reference: OverlayReference = reference

    internal var lastUpdatedMillis = System.currentTimeMillis()
        private set

    /**
     * coordinates of the overlay; setting them also refreshes [lastUpdatedMillis]
     */
    internal var coordinates: ALSquare = coordinates
        set(value) {
            lastUpdatedMillis = System.currentTimeMillis()
            field = value
        }
}
