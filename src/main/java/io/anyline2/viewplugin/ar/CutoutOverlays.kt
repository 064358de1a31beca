/*
 * Keeps one outlined cutout view inside a container view in step with the scan area, and briefly
 * flashes the container's background when a result arrives. Callers hand in changes through the
 * post methods, which queue the work on the layout. A visible rect creates the CutoutView on first
 * use, adds it to the layout with an entrance animation, and only updates it after that. Hiding
 * removes the view and clears both stored fields. Geometry callbacks redraw the existing overlay
 * with a flag that says whether feedback geometry is present.
 */
package io.anyline2.viewplugin.ar

import android.graphics.Color
import android.graphics.RectF
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import androidx.core.view.ViewCompat
import io.anyline.plugin.config.CutoutConfig
import io.anyline.plugin.config.ScanFeedbackConfig
import io.anyline2.ScanResult
import io.anyline2.model.ALGeometry
import io.anyline2.sdk.extension.animationStyle
import io.anyline2.view.CutoutOverlayContainerView
import io.anyline2.view.CutoutRect

class CutoutOverlays(
    private val layout: CutoutOverlayContainerView,
    internal val cutoutConfig: CutoutConfig,
    private val scanFeedbackConfig: ScanFeedbackConfig?
) : VisualFeedbackOverlaysGeometryWatcher {

    private val context = layout.context

    /**
     * Copy of the cutout's rect on the visible view; set only by a visible change that carries a
     * rect, and reset to null when the cutout is hidden.
     */
    internal var cutoutRect: RectF? = null

    /**
     * Non-null only after the view has been handed to addCutoutOverlay; its presence decides
     * between updating the overlay and creating it.
     */
    private var cutoutView: CutoutView? = null

    private fun updateCutout(cutoutVisible: Boolean, cutoutRect: CutoutRect?) {
        if (cutoutVisible) {
            // A visible cutout without a rect leaves the current overlay untouched
            if (cutoutRect != null) {
                // RectF's copy constructor makes the stored rect independent of the CutoutRect it
                // came from.
                val croppingRect = RectF(cutoutRect.rectOnVisibleView)
                this.cutoutRect = croppingRect

                val cutoutView = cutoutView
                if (cutoutView != null) {
                    // A cutout change always passes false for the feedback flag; the next geometry
                    // callback supplies the real value.
                    layout.updateCutoutOverlay(this, croppingRect, cutoutView, false)
                } else {
                    CutoutView(context, cutoutConfig).let { newCutoutView ->
                        if (ViewCompat.isAttachedToWindow(newCutoutView)) {
                            applyAnimationOnView(newCutoutView)
                        } else {
                            newCutoutView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    // Removing the listener first makes the entrance animation run
                                    // once, not on every later re-attach.
                                    newCutoutView.removeOnAttachStateChangeListener(this)
                                    applyAnimationOnView(v)
                                }

                                override fun onViewDetachedFromWindow(v: View) {
                                }
                            })
                        }
                        // The listener is registered before the view goes to the layout, so an
                        // attach caused by adding it is not missed.
                        layout.addCutoutOverlay(this, croppingRect, newCutoutView)
                        this.cutoutView = newCutoutView
                    }
                }
            }
        } else {
            // Removal is asked for only if a view was added, but both fields are always cleared,
            // so the next visible change builds a fresh view with its animation.
            if (this.cutoutView != null) {
                layout.removeCutoutOverlay(this)
            }
            this.cutoutView = null
            this.cutoutRect = null
        }
    }

    private fun applyAnimationOnView(view: View) {
        if (this.cutoutConfig.animationStyle() == CutoutConfig.Animation.NONE) return

        val animation = cutoutConfig.animationStyle().let { animation ->
            when (animation) {
                CutoutConfig.Animation.NONE -> null
                // Fades from transparent to opaque over 800 ms, slowing toward the end; the fill
                // flags keep the opaque end state after the animation finishes.
                CutoutConfig.Animation.FADE -> AlphaAnimation(0F, 1F).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 800
                    fillAfter = true
                    isFillEnabled = true
                }
                // Grows from zero to full size over 800 ms, with the pivot at the view's centre
                // (0.5 of its own width and height).
                CutoutConfig.Animation.ZOOM -> ScaleAnimation(
                    0F, 1F,
                    0F, 1F,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f
                ).apply {
                    duration = 800
                    fillAfter = true
                    isFillEnabled = true
                }
            }
        }

        // With false, each child animation keeps its own interpolator instead of sharing one from
        // the set.
        view.animation = AnimationSet(false).apply {
            addAnimation(animation)
            start()
        }
    }

    /**
     * Acts only while an overlay exists; the flag is true exactly when geometry is non-null, e.g.
     * a null geometry redraws with the plain stroke.
     */
    override fun onGeometryContentChange(visualFeedbackGeometry: ALGeometry?) {
        val cutoutRect = cutoutRect
        val cutoutView = cutoutView
        if (cutoutRect != null && cutoutView != null) {
            layout.updateCutoutOverlay(
                this,
                cutoutRect,
                cutoutView,
                visualFeedbackGeometry != null
            )
        }
    }

    /**
     * Posting runs updateCutout on the layout's message queue, so changes apply one at a time in
     * the order they were posted.
     */
    fun postCutoutChange(cutoutVisible: Boolean, cutoutRect: CutoutRect?) {
        layout.post {
            updateCutout(cutoutVisible, cutoutRect)
        }
    }

    fun postScanResult(scanResult: ScanResult) {
        layout.post {
            blinkBackgroundOnResult()
        }
    }

    private fun blinkBackgroundOnResult() {
        // A null feedback config or a false flag skips the blink.
        if (scanFeedbackConfig?.blinkAnimationOnResult == true) {
            // The colour is read before it is set to white, so the restore brings back what was
            // shown before the flash.
            val originalBackgroundColor: Int = layout.backgroundColor
            layout.applyBackground(Color.WHITE, false)

            // The white flash lasts about 30 ms before the captured colour comes back.
            layout.postDelayed(
                {
                    restoreBackground(originalBackgroundColor)
                },
                30
            )
        }
    }

    private fun restoreBackground(originalBackgroundColor: Int) {
        layout.applyBackground(originalBackgroundColor)
    }

    companion object
}
