/*
 * Draws transparent rounded-rectangle holes into a view, one per cutout, so content behind the
 * view shows through. requestRedraw stores the cutout list and invalidates the view, and onDraw
 * clears each rectangle with a CLEAR transfer mode.
 */
package io.anyline2.viewplugin.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout

import io.anyline.plugin.config.CutoutConfig
import io.anyline2.sdk.extension.getCornerRadiusInPix
import io.anyline2.sdk.extension.strokeWidth

class CutoutMaskView(context: Context) : FrameLayout(context) {

    private var cutoutList: List<Pair<CutoutConfig, RectF?>>? = null
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    init {
        // A hardware layer gives the view its own buffer, so CLEAR erases pixels in that layer
        // rather than punching through to the window.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // A FrameLayout without background skips onDraw unless told otherwise.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        cutoutList?.forEach {
            val cutoutConfig = it.first
            val paint = Paint()
            paint.strokeWidth = cutoutConfig.strokeWidth().toFloat()
            paint.color = Color.TRANSPARENT
            paint.xfermode = clearXfermode

            val cornerRadius = cutoutConfig.getCornerRadiusInPix(context).toFloat()

            // Entries with a null rectangle are skipped.
            it.second?.let { rectF ->
                paint.style = Paint.Style.FILL
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
                // The stroke pass widens the cleared area by half the configured stroke width
                // around the filled shape.
                paint.style = Paint.Style.STROKE
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
            }
        }
    }

    fun requestRedraw(cutoutList: List<Pair<CutoutConfig, RectF>>) {
        this.cutoutList = cutoutList
        invalidate()
    }
}
