/*
 * Hosts cutout views inside one mask view and tracks the redraw state of each overlay. Adding,
 * updating or removing an overlay positions its view from a screen rectangle and then calls
 * notifyCutoutOverlayChange. That call sends every active config and rectangle to the mask, and it
 * redraws each pending cutout view once the view is attached and sized. The mask background takes
 * the outer color of the overlay added last and resets to 0 when no overlays remain.
 */
package io.anyline2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import io.anyline2.model.ALGeometry
import io.anyline2.sdk.extension.outerColorWithAlphaInt
import io.anyline2.viewplugin.ar.CutoutMaskView
import io.anyline2.viewplugin.ar.CutoutOverlays
import io.anyline2.viewplugin.ar.CutoutView

/**
 * Container for all CutoutOverlays
 */
class CutoutOverlayContainerView(context: Context) : AnylineOverlayContainerView(context) {

    interface VisualFeedbackDrawWatcher {
        fun onDraw(canvas: Canvas, points: List<Point>)
        fun onDrawRequest(visualFeedbackGeometry: ALGeometry?)
        val canvas: Canvas
    }

    /**
     * Visual feedback watcher to forward draw calls to views for additional visual feedback
     */
    internal var visualFeedbackDrawWatcher: VisualFeedbackDrawWatcher? = null

    /**
     * Last background color applied as default
     */
    var backgroundColor: Int = 0
        private set

    private val cutoutMaskView: CutoutMaskView
    private val overlayStates = mutableMapOf<CutoutOverlays, CutoutOverlayState>()

    init {
        CutoutMaskView(context).apply {
            // During construction this container's width and height are still zero, and onLayout
            // later gives the mask its full size.
            layoutParams = ViewGroup.MarginLayoutParams(scaledWidth, scaledHeight).apply {
                leftMargin = 0
                topMargin = 0
            }
        }.also { maskView ->
            addView(maskView)
            cutoutMaskView = maskView
        }
    }

    /**
     * configures [CutoutView] to be rendered by an overlay
     */
    fun addCutoutOverlay(cutoutOverlay: CutoutOverlays, cutoutRect: RectF, view: CutoutView) {
        overlayStates[cutoutOverlay] = CutoutOverlayState(view)
        // Set the layout params to the correct position and size

        layoutCutoutView(cutoutRect, view)

        // notifyCutoutOverlayChange skips views that are not attached, so a detached view is
        // redrawn only when it attaches. The listener removes itself so that it fires only once.
        if (ViewCompat.isAttachedToWindow(view)) {
            notifyCutoutOverlayChange(cutoutOverlay, false)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    notifyCutoutOverlayChange(cutoutOverlay, false)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

        // Each overlay that is added overwrites the default background, so when there are several
        // overlays the one added last decides the mask color.
        applyBackground(view.cutoutConfig.outerColorWithAlphaInt(), true)

        cutoutMaskView.addView(view)
    }

    fun applyBackground(backgroundColor: Int, applyAsDefaultBackground: Boolean = true) {
        if (applyAsDefaultBackground) {
            this.backgroundColor = backgroundColor
        }
        cutoutMaskView.setBackgroundColor(backgroundColor)
    }

    /**
     * called on every re-layout to lay out the cutout mask view
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Forward the new dimensions to cutout mask view
        cutoutMaskView.layout(0, 0, right, bottom)
    }

    /**
     * forwards visual feedback draw calls to the watcher
     */
    fun onVisualFeedbackDraw(canvas: Canvas, points: List<Point>) {
        visualFeedbackDrawWatcher?.onDraw(canvas, points)
    }

    /**
     * removes the view of a cutout overlay and triggers redraw
     */
    fun removeCutoutOverlay(cutoutOverlay: CutoutOverlays) {
        val view = overlayStates[cutoutOverlay]?.view
        cutoutMaskView.removeView(view)
        // After this removal, the notify call below finds no state for this overlay and only
        // refreshes the mask with the overlays that remain.
        overlayStates.remove(cutoutOverlay)

        // Reset background if there are no more cutout overlays
        if (overlayStates.isEmpty()) {
            applyBackground(0)
        }

        notifyCutoutOverlayChange(cutoutOverlay, false)
    }

    fun requestVisualFeedbackRedraw(visualFeedbackGeometry: ALGeometry?) {
        visualFeedbackDrawWatcher?.onDrawRequest(visualFeedbackGeometry)
        invalidate()
    }

    /**
     * updates the position and size of the cutout view and triggers redraw
     */
    fun updateCutoutOverlay(cutoutOverlay: CutoutOverlays, cutoutRect: RectF, view: CutoutView, hasVisualFeedbackContent: Boolean) {
        layoutCutoutView(cutoutRect, view)
        notifyCutoutOverlayChange(cutoutOverlay, hasVisualFeedbackContent)
    }

    private fun layoutCutoutView(cutoutRect: RectF, cutoutView: CutoutView) {
        // Set the layout params to the correct position and size
        FrameLayout.LayoutParams(cutoutRect.width().toInt(), cutoutRect.height().toInt()).apply {
            leftMargin = cutoutRect.left.toInt()
            topMargin = cutoutRect.top.toInt()
        }.also {
            cutoutView.layoutParams = it
            // The mode constants are passed with no size packed into them, and the edges are then
            // set directly, so the view gets its bounds at once without waiting for a layout pass.
            // For example, a left of 10.7 and a width of 100.6 truncate to a left of 10 and a
            // right of 110.
            cutoutView.measure(
                View.MeasureSpec.EXACTLY,
                View.MeasureSpec.EXACTLY
            )
            cutoutView.left = cutoutRect.left.toInt()
            cutoutView.top = cutoutRect.top.toInt()
            cutoutView.right = cutoutRect.left.toInt() + cutoutRect.width().toInt()
            cutoutView.bottom = cutoutRect.top.toInt() + cutoutRect.height().toInt()
        }
    }

    private fun notifyCutoutOverlayChange(cutoutOverlay: CutoutOverlays, hasVisualFeedbackContent: Boolean) {
        overlayStates[cutoutOverlay]?.apply {
            needsRedraw = true
            this.hasVisualFeedbackContent = hasVisualFeedbackContent
        }

        // The copy lets the redraw loop work on a snapshot. Each config and rectangle comes from
        // the overlay key, and each rectangle is copied.
        val activeCutoutConfigs = HashMap(overlayStates)
        cutoutMaskView.requestRedraw(activeCutoutConfigs.map { it.key.cutoutConfig to RectF(it.key.cutoutRect) })

        activeCutoutConfigs.forEach {
            if (it.value.needsRedraw) {
                // A view that is detached, or that still has zero width and height, keeps
                // needsRedraw set to true and is retried on the next change notification.
                it.value.view.takeIf { v -> v.isAttachedToWindow && (v.height > 0 || v.width > 0) }?.let {
                    _ ->
                    it.value.view.requestRedraw(it.value.hasVisualFeedbackContent)
                    it.value.needsRedraw = false
                }
            }
        }
    }

    /**
     * needsRedraw starts as true so that a new overlay is drawn at the first notification that
     * finds its view ready.
     */
    private data class CutoutOverlayState(
        val view: CutoutView,
        var needsRedraw: Boolean = true,
        var hasVisualFeedbackContent: Boolean = false,
    )
}
