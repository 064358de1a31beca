/*
 * Wraps one overlay view, either a TextView or an ImageView, and fills it from a content config.
 * Text views take the content value as their text. Image views treat the value as a drawable
 * resource name in the app package. A missing resource is reported as a warning to the shared
 * reporter rather than thrown. The returned flag tells the caller when a keep-ratio image has
 * resized the view, so the caller knows to lay it out again.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import io.anyline.plugin.config.OverlayConfig
import io.anyline.plugin.config.OverlayScaleConfig
import io.anyline.plugin.config.UIFeedbackElementContentConfig
import io.anyline2.sdk.extension.sizeOrDefault
import io.anyline2.viewplugin.ar.OverlayViewHolder

class UIFeedbackElementOverlayViewHolder
internal constructor(
    view: View?,
    overlayConfig: OverlayConfig?
) : OverlayViewHolder(view, overlayConfig, false) {

    /** Sets the visibility of the [.view].
     * @param visibility boolean set true or false
     */
    fun setVisibility(visibility: Boolean) {
        // GONE rather than INVISIBLE, so a hidden element also gives up its layout space.
        view?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /** Updates the [.view] with the [UIFeedbackElementContentConfig]
     * @param context is the android app context
     * @param elementContent the new [UIFeedbackElementContentConfig] to set
     * @return boolean if the contentSize has changed.
     */
    fun updateViewContent(
        context: Context,
        elementContent: UIFeedbackElementContentConfig,
        reporter: UIFeedbackOverlayInfoReporter
    ): Boolean {
        // Stays false for text content, cleared images, missing resources and any image shown
        // without a KEEP_RATIO axis.
        var sizeChanged = false
        val view = this.view

        if (view != null) {
            if (view is TextView) {
                view.text = elementContent.contentValue
            } else if (view is ImageView) {
                // An empty value clears the current image instead of looking up a resource.
                if (elementContent.contentValue.isEmpty()) {
                    view.setImageBitmap(null)
                } else {
                    val resId: Int =
                    context.resources.getIdentifier(elementContent.contentValue, "drawable", context.packageName)
                    // getIdentifier returns 0 when no drawable has that name; the previous image
                    // then stays in place.
                    if (resId == 0) {
                        reporter.reportMessage(UIFeedbackOverlayInfoEntry(
                            UIFeedbackOverlayInfoEntry.Level.Warning,
                            "Image not found for resource ${elementContent.contentValue}.")
                        )
                    } else {
                        val bitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, resId)
                        // A null bitmap from a resource that cannot be decoded changes nothing and
                        // reports nothing.
                        if (bitmap != null) {
                            // with a kept aspect ratio the view takes the bitmap's own size
                            if (overlayConfig.sizeOrDefault.scaleX.scaleType == OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO ||
                                overlayConfig.sizeOrDefault.scaleY.scaleType == OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO
                            ) {
                                // Layout size becomes the bitmap's pixel size, for example 120 by
                                // 80 for a 120x80 bitmap, replacing any earlier layout params.
                                view.layoutParams = FrameLayout.LayoutParams(bitmap.width, bitmap.height)
                                sizeChanged = true
                            }
                            view.setImageBitmap(bitmap)
                        }
                    }
                }
            }
            // The view is made visible after every update, including ones where the image lookup
            // failed.
            setVisibility(true)
        }

        return sizeChanged
    }
}
