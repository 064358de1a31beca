/*
 * Keeps the view holders of one tracked barcode in a layout and runs its lifetime as a timed state
 * machine. Construction creates holders through the listener. Each update resets the state to
 * Alive, which posts Dismissing and then Expired on the layout, and Expired removes the holders.
 * Every state change is first reported to OnVisibilityStateChanged, and holder work is
 * synchronized on the current holder list.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.view.UIFeedbackOverlayContainerView

class BarcodeOverlayView(
    visibleBarcode: VisibleBarcode,
    private val barcodeOverlayListener: BarcodeOverlayListener,
    private val layout: UIFeedbackOverlayContainerView,
    private val onVisibilityStateChanged: OnVisibilityStateChanged,
    private val dismissBeforeTimeoutMills: Long,
) : BaseOverlayView(visibleBarcode) {

    /**
     * Assigning a new barcode also passes it to the inherited visibleOverlay, so both references
     * stay in step.
     */
    var visibleBarcode: VisibleBarcode = visibleBarcode
        set(value) {
            visibleOverlay = value
            field = value
        }

    // Declared before the holder list, whose first create() posts the Alive countdown.
    private val dismissingRunnable = Runnable { updateVisibilityState(VisibilityState.Dismissing) }
    private val expiredRunnable = Runnable { updateVisibilityState(VisibilityState.Expired) }

    internal var overlayViewHolderList: List<OverlayViewHolder> = create(visibleBarcode)
        set(value) {
            // the field is still unset while the first holders are being created
            field?.let { remove() }
            field = value
        }

    /** callback for visibility state changes of an overlay */
    fun interface OnVisibilityStateChanged {
        fun onVisibilityStateChanged(
            barcodeOverlayView: BarcodeOverlayView,
            visibilityState: VisibilityState
        )
    }

    /** state to observe the view visibility */
    enum class VisibilityState {
        Alive, Dismissing, Expired
    }

    companion object {

        val useMoveAnimation = true
    }

    /**
     * True once the barcode has gone unrefreshed for longer than the listener's timeout; with the
     * default of 1000, a barcode last updated 1200 ago qualifies.
     */
    override fun shouldBeRemoved() =
        (System.currentTimeMillis() - visibleBarcode.lastUpdatedMillis) > barcodeOverlayListener.clearTimeoutMills

    /**
     * alerts the listener to create elements and adds them into the provided layout
     */
    internal fun create(visibleBarcode: VisibleBarcode): List<OverlayViewHolder> {
        this.visibleBarcode = visibleBarcode
        // Assigning through the setter hands any previous holder list to remove() before storing
        // the new one.
        overlayViewHolderList =
            barcodeOverlayListener.onCreate(this)

        overlayViewHolderList.forEach {
            it.allowLazyPositioning = useMoveAnimation
            // New holders fade in, and lazy positioning follows useMoveAnimation, so holders may be
            // moved by animation instead of jumping.
            layout.addOverlayViewHolder(visibleBarcode, it, applyFadeInAnimation = true)
        }
        updateVisibilityState(VisibilityState.Alive)
        return overlayViewHolderList
    }

    /**
     * cleans up and removes all elements from layout
     */
    internal fun remove() {
        synchronized(overlayViewHolderList) {
            barcodeOverlayListener.onRemove(overlayViewHolderList, this)
            overlayViewHolderList.forEach {
                layout.removeOverlayViewHolder(it)
                it.view = null
            }
        }
    }

    internal fun update(visibleBarcode: VisibleBarcode) {
        synchronized(overlayViewHolderList) {
            this.visibleBarcode = visibleBarcode

            barcodeOverlayListener.onUpdate(overlayViewHolderList, this)
            // If the inherited invalidated flag is set after onUpdate, the holders are rebuilt
            // from scratch through the listener.
            if (invalidated) {
                remove()
                invalidated = false
                create(visibleBarcode)
            }
            // Reporting Alive on every update restarts the dismiss countdown, so a barcode seen in
            // each frame never fades.
            updateVisibilityState(VisibilityState.Alive)
        }
    }

    private fun updateVisibilityState(state: VisibilityState?) {
        // Reported outside the holder lock, as the listener takes the visible-list lock, which a
        // result handler holds while it takes the holder lock in update().
        state?.let { onVisibilityStateChanged.onVisibilityStateChanged(this, it) }
        synchronized(overlayViewHolderList) {
            state?.let { state ->
                val delayedCallback = ArrayList<Pair<Runnable, Long>>()

                when (state) {
                    VisibilityState.Alive -> {
                        // Dismissing is scheduled dismissBeforeTimeoutMills before the timeout:
                        // with 1000 and 400 it fires after 600, and Expired follows 400 later, at
                        // 1000 in total.
                        delayedCallback.add(
                            Pair(
                                dismissingRunnable,
                                barcodeOverlayListener.clearTimeoutMills - dismissBeforeTimeoutMills
                            )
                        )
                    }

                    VisibilityState.Expired -> {
                        // Expired posts no further callback, so the chain ends here.
                        remove()
                    }

                    VisibilityState.Dismissing -> {
                        delayedCallback.add(Pair(expiredRunnable, dismissBeforeTimeoutMills))
                    }
                }

                postStateCallbacks(delayedCallback)
            }
        }
    }

    private fun postStateCallbacks(callbacks: ArrayList<Pair<Runnable, Long>>) {
        // Both pending runnables are cancelled first, so only the newest state's callback stays
        // queued.
        layout.removeCallbacks(dismissingRunnable)
        layout.removeCallbacks(expiredRunnable)
        callbacks.forEach {
            layout.postDelayed(it.first, it.second)
        }
    }
}
