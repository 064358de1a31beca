/*
 * Maps a scan frame onto this layout's on-screen size and lets registered listeners paint after
 * the child views have drawn. Setting frameWidth or frameHeight recomputes the screen-to-frame
 * scale factors, and so does each layout pass, so the factors always match the current width,
 * height and frame size. Listeners run in list order.
 */
package io.anyline2.view

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout

import io.anyline2.model.ALRect

abstract class AnylineOverlayContainerView(context: Context) : FrameLayout(context) {

    interface DrawRequestInterface {
        fun onDrawRequest(canvas: Canvas)
    }

    internal val onDrawListeners: MutableList<DrawRequestInterface?> = ArrayList()

    // the scaling factor from scan frame to screen
    internal var frameScaleWidthFactor = 1f

    internal var frameScaleHeightFactor = 1f

    var cameraViewRect: ALRect? = null
    var isPreviewVerticallyMirrored: Boolean = false
    var isPreviewHorizontallyMirrored: Boolean = false

    private fun updateScaleFactors() {
        // A frame size of zero leaves the previous factor in place instead of dividing by zero.
        // For example, a width of 1080 over a frameWidth of 720 gives a factor of 1.5.
        if (frameWidth > 0) frameScaleWidthFactor = width.toFloat() / frameWidth
        if (frameHeight > 0) frameScaleHeightFactor = height.toFloat() / frameHeight
    }

    // the x-position of the upper left frame corner on screen
    var marginLeft = 0

    // the y-position of the upper left frame corner on screen
    var marginTop = 0

    // the width of the part of the underlying scan frame that will be shown
    var frameWidth = 0
        set (value) {
            field = value
            updateScaleFactors()
        }

    // the height of the part of the underlying scan frame that will be shown
    var frameHeight = 0
        set (value) {
            field = value
            updateScaleFactors()
        }

    internal val scaledWidth
        get() = width

    internal val scaledHeight
        get() = height

    internal val scaledLeft
        get() = marginLeft

    internal val scaledTop
        get() = marginTop

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateScaleFactors()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // The loop walks a copy of the list, so a listener can add or remove listeners during its
        // callback without breaking the iteration. Null entries are skipped.
        for (dri in onDrawListeners.toList())
            dri?.onDrawRequest(canvas)
    }
}
