/*
 * Draws the cutout's outline over the view's whole bounds, in rounded or sharp corners. Two stroke
 * paints come from the config, and the flag set by requestRedraw picks which one is used.
 * requestRedraw invalidates the view, so the next onDraw uses the new paint.
 */
package io.anyline2.viewplugin.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import io.anyline.plugin.config.CutoutConfig
import io.anyline2.sdk.extension.getCornerRadiusInPix
import io.anyline2.sdk.extension.getFeedbackStrokeColorInt
import io.anyline2.sdk.extension.getStrokeColorInt
import io.anyline2.sdk.extension.strokeWidth

class CutoutView(context: Context, cutoutConfig: CutoutConfig) : View(context) {

    val cutoutConfig: CutoutConfig = cutoutConfig

    private val strokePaint: Paint = Paint().apply {
        this.color = cutoutConfig.getStrokeColorInt()
        this.style = Paint.Style.STROKE
        this.strokeWidth = cutoutConfig.strokeWidth().toFloat()
    }
    private val feedbackPaint: Paint = Paint().apply {
        this.color = cutoutConfig.getFeedbackStrokeColorInt()
        this.style = Paint.Style.STROKE
        this.strokeWidth = cutoutConfig.strokeWidth().toFloat()
    }

    /**
     * False until requestRedraw is called; true selects feedbackPaint.
     */
    private var hasVisualFeedbackContent: Boolean = false

    /**
     * Worked out once, when the view is built.
     */
    private var cornerRadiusPx: Float = cutoutConfig.getCornerRadiusInPix(context).toFloat()

    override fun onDraw(canvas: Canvas) {
        // A stroke is centred on the path, so half its width along these edges falls outside the
        // view's bounds.
        val rect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
        val paint = if (hasVisualFeedbackContent) feedbackPaint else strokePaint

        // A stroke width of zero or less draws nothing.
        if (paint.strokeWidth <= 0) return

        // The choice is made on the configured cornerRadius, not on the pixel value; 0 gives sharp
        // corners.
        if (cutoutConfig.cornerRadius == 0) {
            canvas.drawRect(rect, paint)
        } else {
            canvas.drawRoundRect(rect, cornerRadiusPx, cornerRadiusPx, paint)
        }
    }

    fun requestRedraw(hasVisualFeedbackContent: Boolean) {
        this.hasVisualFeedbackContent = hasVisualFeedbackContent
        invalidate()
    }
}
