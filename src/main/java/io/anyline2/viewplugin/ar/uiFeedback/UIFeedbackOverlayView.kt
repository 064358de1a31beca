/*
 * Manages one UI feedback element, which is a text view, an image view, or a sound with no view.
 * The element is built from its config at construction, which applies the default attributes and
 * then the default content. Later content updates pass through a priority gate while the current
 * content is still live. They are then sent either to the view holder or to SoundUtil. The time of
 * the last accepted update, together with that content's duration, decides when shouldBeRemoved
 * reports the element as expired. Problems are collected in the shared reporter.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import io.anyline.plugin.config.UIFeedbackElementAttributesConfig
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.plugin.config.UIFeedbackElementContentConfig
import io.anyline2.sdk.extension.XAnchor
import io.anyline2.sdk.extension.YAnchor
import io.anyline2.sdk.extension.anchorOrDefault
import io.anyline2.sdk.extension.xAnchor
import io.anyline2.sdk.extension.yAnchor
import io.anyline2.util.SoundUtil
import io.anyline2.viewplugin.ar.BaseOverlayView
import io.anyline2.viewplugin.ar.BaseVisibleOverlay

import java.io.IOException

class UIFeedbackOverlayView(context: Context, visibleOverlay: BaseVisibleOverlay?,
    uiConfigElement: UIFeedbackElementConfig, reporter: UIFeedbackOverlayInfoReporter
) : BaseOverlayView(visibleOverlay) {
    var overlayViewHolder: UIFeedbackElementOverlayViewHolder? = null
    private val elementConfig: UIFeedbackElementConfig
    internal var lastContent: UIFeedbackElementContentConfig? = null
    /**
     * Set at construction and again on every accepted content update; the timer for both expiry
     * checks.
     */
    private var lastUpdateMillis: Long
    /**
     * Only assigned for SOUND elements; the sound branch in updateContent is guarded by the same
     * content type, so it is never read uninitialised.
     */
    private lateinit var soundUtil: SoundUtil

    override fun shouldBeRemoved(): Boolean {
        // With no content yet the element counts as not visible, so it is always removable.
        var visible = false
        if (lastContent != null) {
            // content without a positive duration stays visible
            visible = lastContent!!.durationMills <= 0 ||
                    lastUpdateMillis + lastContent!!.durationMills > System.currentTimeMillis()
        }
        return !visible
    }

    private fun parseColorOrReport(value: String, reporter: UIFeedbackOverlayInfoReporter): Int? =
        try {
            Color.parseColor("#$value")
        } catch (e: IllegalArgumentException) {
            reporter.reportMessage(UIFeedbackOverlayInfoEntry(
                UIFeedbackOverlayInfoEntry.Level.Warning,
                "Invalid color value $value."))
            null
        }

    fun updateAttributes(context: Context, customAttributes: UIFeedbackElementAttributesConfig, reporter: UIFeedbackOverlayInfoReporter) {
        overlayViewHolder?.view?.let { view ->
            when(view) {
                is TextView -> {
                    customAttributes.textAlignment?.let {
                        // Keeps the vertical gravity bits and replaces the horizontal ones;
                        // vertical and horizontal flags use separate bits, so + combines them like
                        // a bitwise or.
                        val gravity = (view.gravity and Gravity.VERTICAL_GRAVITY_MASK) + when (it) {
                            UIFeedbackElementAttributesConfig.TextAlignment.RIGHT -> Gravity.END
                            UIFeedbackElementAttributesConfig.TextAlignment.LEFT -> Gravity.START
                            else -> Gravity.CENTER_HORIZONTAL
                        }
                        view.gravity = gravity
                    }
                    customAttributes.backgroundColor?.let {
                        // The config color is given without a leading #, so one is added;
                        // Color.parseColor throws on text it cannot parse.
                        parseColorOrReport(it, reporter)?.let { color -> view.setBackgroundColor(color) }
                    }
                    customAttributes.textColor?.let {
                        parseColorOrReport(it, reporter)?.let { color -> view.setTextColor(color) }
                    }
                }
                is ImageView -> {
                    customAttributes.imageScaleType?.let {
                        // Any scale type not matched here becomes FIT_CENTER.
                        view.scaleType = when (it) {
                            UIFeedbackElementAttributesConfig.ImageScaleType.CENTER -> ImageView.ScaleType.CENTER
                            UIFeedbackElementAttributesConfig.ImageScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
                            UIFeedbackElementAttributesConfig.ImageScaleType.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
                            else -> ImageView.ScaleType.FIT_CENTER
                        }
                    }
                    customAttributes.backgroundColor?.let {
                        parseColorOrReport(it, reporter)?.let { color -> view.setBackgroundColor(color) }
                    }
                }
            }
        }
    }

    /** Updates the content of the [.view]. While the current content has not expired, the content is only
     * changed if the new priority level is not greater than the current one.
     * @param context is the android app Context.
     * @param newElementContent the new [UIFeedbackElementContentConfig] to set.
     * @return boolean if the size of the [.view] has changed.
     */
    fun updateContent(
        context: Context, newElementContent: UIFeedbackElementContentConfig, reporter: UIFeedbackOverlayInfoReporter
    ): Boolean {
        var resized = false

        // The gate applies only while the last content is live, either with no positive duration
        // or inside its duration window. Example: last priority 1, duration 2000, set 500 ms ago;
        // a priority-2 update is dropped, but it is accepted once the 2000 ms have passed.
        if (lastContent != null && !(lastContent!!.durationMills > 0 &&
            lastUpdateMillis + lastContent!!.durationMills <= System.currentTimeMillis())) {
            if (newElementContent.priorityLevel > lastContent!!.priorityLevel) {
                // A dropped update leaves lastContent and lastUpdateMillis unchanged, so the
                // expiry timer is not restarted.
                return resized
            }
        }

        var viewUpdated = false

        overlayViewHolder?.let { holder ->
            if (holder.view != null) {
                resized = holder.updateViewContent(context, newElementContent, reporter)
                viewUpdated = true
            }
        }

        // SOUND elements have a holder with a null view, so only they reach this branch.
        if (!viewUpdated && elementConfig.contentType == UIFeedbackElementConfig.ElementType.SOUND) {
            val newValue = newElementContent.contentValue
            if (newValue.isNotEmpty()) {
                // The sound is loaded only when its name differs from the last content, but it is
                // played on every accepted update.
                if (newValue != lastContent?.contentValue) {
                    try {
                        val sound = soundUtil.loadSoundFromAssets(newValue)
                        when (newElementContent.durationMills) {
                            null -> {
                            }
                            // A zero duration is replaced on the passed config with the sound's
                            // length, so the content stays live until playback ends; a null
                            // duration is left as it is.
                            0 -> newElementContent.durationMills = sound.soundDuration
                        }
                    } catch (e: IOException) {
                        // A failed load is reported as a warning, and play is still attempted
                        // below.
                        reporter.reportMessage(UIFeedbackOverlayInfoEntry(
                            UIFeedbackOverlayInfoEntry.Level.Warning,
                            "Sound not found for resource $newValue."))
                    }
                }
                try {
                    soundUtil.playSound(newValue)
                } catch (e: IllegalArgumentException) {
                    // ignore
                }
            }
        }

        // The timestamp and content are recorded even when the view was missing or the image
        // lookup failed.
        lastUpdateMillis = System.currentTimeMillis()
        lastContent = newElementContent

        return resized
    }

    init {
        elementConfig = uiConfigElement
        lastUpdateMillis = System.currentTimeMillis()
        if (overlayViewHolder == null) { //inflate
            // The element's config type decides the view: a TextView, an ImageView, or no view for
            // SOUND and any other type.
            val view: View? = when (elementConfig.contentType) {
                UIFeedbackElementConfig.ElementType.TEXT -> {
                    val textView = TextView(context)
                    elementConfig.overlay?.let { overlay ->
                        val gravity = when (overlay.anchorOrDefault.yAnchor) {
                            // Anchors map to the opposite edge: a TOP y-anchor puts the text at
                            // the bottom and a LEFT x-anchor puts it at the end.
                            YAnchor.TOP -> Gravity.BOTTOM
                            YAnchor.BOTTOM -> Gravity.TOP
                            else -> Gravity.CENTER_VERTICAL
                        } + when (overlay.anchorOrDefault.xAnchor) {
                            XAnchor.LEFT -> Gravity.END
                            XAnchor.RIGHT -> Gravity.START
                            else -> Gravity.CENTER_HORIZONTAL
                        }
                        textView.gravity = gravity
                        // White text and anchor gravity are only set when an overlay config
                        // exists; default attributes applied below can override them.
                        textView.setTextColor(Color.WHITE)
                    }
                    textView
                }
                UIFeedbackElementConfig.ElementType.IMAGE -> {
                    val imageView = ImageView(context)
                    elementConfig.overlay?.let {
                        // FIT_XY is the starting scale type; a configured imageScaleType in the
                        // default attributes replaces it.
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                    }
                    imageView
                }
                UIFeedbackElementConfig.ElementType.SOUND -> {
                    soundUtil = SoundUtil(context)
                    null
                }
                else -> null
            }

            // Built even when the view is null, so updateContent can tell view elements from sound
            // elements through holder.view.
            overlayViewHolder = UIFeedbackElementOverlayViewHolder(view, elementConfig.overlay)

            // Default attributes are applied before the default content, so the content is shown
            // with the configured styling.
            uiConfigElement.defaultAttributes?.let {
                updateAttributes(context, it, reporter)
            }
            uiConfigElement.defaultContent?.let {
                // lastContent is still null here, so the default content always passes the
                // priority gate.
                updateContent(context, it, reporter)
            }
        }
    }
}
