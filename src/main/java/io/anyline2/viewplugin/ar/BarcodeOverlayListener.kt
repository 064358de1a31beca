/*
 * Callback contract for barcode overlays: onCreate supplies view holders, optional hooks see
 * updates and removal, and clearTimeoutMills defaults to 1000.
 */
package io.anyline2.viewplugin.ar

interface BarcodeOverlayListener {

    val clearTimeoutMills: Long
        get() = 1000L

    fun onCreate(barcodeOverlayView: BarcodeOverlayView): List<OverlayViewHolder>

    fun onUpdate(viewHolders: List<OverlayViewHolder>, barcodeOverlayView: BarcodeOverlayView) {}

    fun onRemove(viewHolders: List<OverlayViewHolder>, barcodeOverlayView: BarcodeOverlayView) {}
}
