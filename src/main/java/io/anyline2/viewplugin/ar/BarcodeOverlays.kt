/*
 * Turns each scan result into on-screen barcode overlays and keeps them in step across frames.
 * BarcodeOverlays gates results with start and stop, and drives a sweep that reposts itself every
 * 2000 on the layout to drop overlays past their timeout. DrawView matches each frame's barcodes
 * to existing BarcodeOverlayView objects by content and nearest center. It updates the matches and
 * creates views for new barcodes, while its visibility listener fades holders on Dismissing and
 * drops the view from the shared list on Expired. All access to that list is synchronized on it.
 */
package io.anyline2.viewplugin.ar

import io.anyline.plugin.result.BarcodeResult
import io.anyline2.ScanResult
import io.anyline2.model.ALPoint
import io.anyline2.view.UIFeedbackOverlayContainerView

/**
 * This class is responsible for orchestrate the connection between ar barcode layout view and plugins
 * handles plugin results and forwards multiple frames result into view.
 */
class BarcodeOverlays(private var drawMode: DrawMode) {

    var isStarted: Boolean = false
        private set

    fun postResult(scanResult: ScanResult) {
        // Results arriving before start() or after stop() are dropped.
        if (isStarted)
            drawMode.handleVisibleBarcodes(scanResult)
    }

    fun start() {
        if (!isStarted) {
            // The sweep is posted only on the transition to started, so repeated start() calls
            // never queue a second self-reposting loop.
            drawMode.layout.postDelayed(drawMode.forceRemoveExpiredViewsRunnable, 2000)
        }
        isStarted = true
    }

    fun stop() {
        if (isStarted) {
            // Cancelling the pending sweep ends its repost loop, and the overlays are then
            // cleared.
            drawMode.layout.removeCallbacks(drawMode.forceRemoveExpiredViewsRunnable)
            drawMode.resetOverlay()
        }
        isStarted = false
    }

    companion object {

    }

    sealed class DrawMode(internal val layout: UIFeedbackOverlayContainerView) {
        /**
         * Shared by the result handler, the sweep and the Expired callback; each touches it only
         * inside synchronized(currentlyVisibleBarcodeList).
         */
        protected val currentlyVisibleBarcodeList: MutableList<BarcodeOverlayView> = arrayListOf()

        /*
       * This runnable will keep removing the expired overlays forever!!
       * */
        lateinit var forceRemoveExpiredViewsRunnable: Runnable

        init {
            // Assigned in init rather than at declaration so the runnable can refer to itself when
            // reposting.
            forceRemoveExpiredViewsRunnable = Runnable {
                synchronized(currentlyVisibleBarcodeList) {
                    with(currentlyVisibleBarcodeList.iterator()) {
                        while (hasNext()) {
                            val next = next()

                            if (next.shouldBeRemoved()) {
                                next.remove()
                                // The iterator's own remove drops the entry without breaking the
                                // loop, after its holders have left the layout.
                                remove()
                            }
                        }
                    }
                }

                // Reposting unconditionally keeps the sweep running until stop() removes the
                // layout callback.
                layout.postDelayed(forceRemoveExpiredViewsRunnable, 2000)
            }
        }

        abstract fun handleVisibleBarcodes(scanResult: ScanResult)
        abstract fun resetOverlay()
        fun getVisibleBarcodes(scanResult: ScanResult): List<VisibleBarcode> {
            // Reads the barcode part of the plugin result and converts it into VisibleBarcode
            // entries via fromBarcodeResult.
            val barcodeResult: BarcodeResult = scanResult.pluginResult.barcodeResult

            return VisibleBarcode.fromBarcodeResult(scanResult, barcodeResult)
        }

        class DrawView(
            layout: UIFeedbackOverlayContainerView,
            private val barcodeOverlayListener: BarcodeOverlayListener,
        ) : DrawMode(layout) {

            private val visibilityStateListener = BarcodeOverlayView.OnVisibilityStateChanged { barcodeOverlayView, visibilityState ->
                when (visibilityState) {
                    BarcodeOverlayView.VisibilityState.Dismissing -> {
                        // Holders whose view is already null are skipped. Each remaining view gets
                        // a FadeOut with a duration argument of 400, the same value handed to new
                        // views as dismissBeforeTimeoutMills.
                        barcodeOverlayView.overlayViewHolderList.forEach {
                            it.view?.let {
                                layout.applyFadeAnimation(
                                    it,
                                    UIFeedbackOverlayContainerView.AnimationType.FadeOut,
                                    400,
                                )
                            }
                        }
                    }

                    BarcodeOverlayView.VisibilityState.Expired -> {
                        synchronized(currentlyVisibleBarcodeList) {
                            // Lookup uses equality, so a view that the sweep has already removed
                            // leaves the list unchanged.
                            val found = currentlyVisibleBarcodeList.find { it == barcodeOverlayView }

                            found?.let { currentlyVisibleBarcodeList.remove(it) }
                        }
                    }
                    else -> {}
                }
            }

            override fun handleVisibleBarcodes(scanResult: ScanResult) {
                val visibleQRCodeList = getVisibleBarcodes(scanResult)

                synchronized(currentlyVisibleBarcodeList) {
                    val tobeRemoved = mutableListOf<BarcodeOverlayView>()
                    // Starts as every current overlay and shrinks as each one is matched, so an
                    // old overlay is paired with at most one barcode per frame.
                    tobeRemoved.addAll(currentlyVisibleBarcodeList)

                    visibleQRCodeList.forEach {

                        val center = ALPoint(
                            it.coordinates.outerRect.centerX,
                            it.coordinates.outerRect.centerY
                        )

                        // if there is a same content in these ranges, choose the closest one as the same
                        val potentials = tobeRemoved.filter { old ->
                            old.visibleBarcode.hasSameContent(it)
                        }

                        // Among same-content candidates the one whose center is nearest wins. For
                        // candidates at distances 10 and 50 the first is chosen, and on a tie the
                        // earlier one stays because the comparison is strict.
                        val old =
                            potentials.firstOrNull()?.let {
                                var smallest = center.getDistance(ALPoint(it.visibleBarcode.coordinates.outerRect.centerX,
                                    it.visibleBarcode.coordinates.outerRect.centerY))
                                var closestOne = it

                                potentials.drop(1).forEach {
                                    val newDist = center.getDistance(ALPoint(it.visibleBarcode.coordinates.outerRect.centerX,
                                        it.visibleBarcode.coordinates.outerRect.centerY))

                                    if (smallest > newDist) {
                                        smallest = newDist
                                        closestOne = it
                                    }
                                }

                                closestOne
                            }

                        if (old != null) {
                            old.update(it)
                            // after update we may want to re-position the overlay
                            old.overlayViewHolderList.forEach {
                                // Repositioning is requested for each holder because update may
                                // have moved the coordinates or rebuilt the holders.
                                layout.requestOverlayViewPositioning(old, it)
                            }

                            // exclude it from matching further barcodes
                            tobeRemoved.remove(old)
                        } else {
                            // A barcode with no match gets a new view, which creates its holders
                            // and starts its countdown in its constructor. Overlays left unmatched
                            // are not touched here and expire by timeout.
                            currentlyVisibleBarcodeList.add(
                                BarcodeOverlayView(
                                    it,
                                    barcodeOverlayListener,
                                    layout,
                                    visibilityStateListener,
                                    400
                                )
                            )
                        }
                    }
                }
            }

            override fun resetOverlay() {
                // Posted to the layout's thread so the holder removal runs there, after any work
                // already queued.
                layout.post {
                    synchronized(currentlyVisibleBarcodeList) {
                        currentlyVisibleBarcodeList.forEach {
                            it.overlayViewHolderList.forEach { layout.removeOverlayViewHolder(it) }
                        }
                        currentlyVisibleBarcodeList.clear()
                    }
                }
            }
        }
    }
}
