/*
 * Lays camera-feedback overlay views over the preview, sizing and placing each one from its
 * overlay's corner coordinates and its holder's size, offset and anchor config.
 * addOverlayViewHolder attaches a view, and requestOverlayViewPositioning moves it later, either
 * at once or, for lazy holders that are already positioned, batched into a shared map that
 * PositioningTask drains on the UI thread after positioningDelay. Both paths go through
 * computeOverlayRect, which maps corner coordinates from frame space to view pixels and then
 * applies the scale configs. The holder's positioned flag must be set by an earlier placement
 * before lazy batching and animated moves apply.
 */
package io.anyline2.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import io.anyline.plugin.config.OverlayScaleConfig
import io.anyline.plugin.config.OverlayScaleConfig.OverlayScaleTypeConfig
import io.anyline2.model.ALPoint
import io.anyline2.model.ALRect
import io.anyline2.sdk.extension.OverlayAxis
import io.anyline2.sdk.extension.XAnchor
import io.anyline2.sdk.extension.YAnchor
import io.anyline2.sdk.extension.asOrderedList
import io.anyline2.sdk.extension.anchorOrDefault
import io.anyline2.sdk.extension.offsetOrDefault
import io.anyline2.sdk.extension.scaleTypeOrDefault
import io.anyline2.sdk.extension.scaleValueOrDefault
import io.anyline2.sdk.extension.sizeOrDefault
import io.anyline2.sdk.extension.xAnchor
import io.anyline2.sdk.extension.yAnchor
import io.anyline2.util.DimensUtil
import io.anyline2.viewplugin.ar.BaseOverlayView
import io.anyline2.viewplugin.ar.BaseVisibleOverlay
import io.anyline2.viewplugin.ar.OverlayReference
import io.anyline2.viewplugin.ar.OverlayViewHolder
import java.util.TimerTask

class UIFeedbackOverlayContainerView(
    context: Context
) : AnylineOverlayContainerView(context) {
    /**
     * Pending lazy moves keyed by holder, so repeated requests before the task runs keep only the
     * latest overlay view per holder; guarded by its own monitor because requests and the task may
     * touch it from different threads.
     */
    private val overlayViewsRequestedPositioningMap = mutableMapOf<OverlayViewHolder, BaseOverlayView>()
    /**
     * Used both as the debounce delay before the batch runs and as the duration of the animated
     * move.
     */
    private val positioningDelay: Long = 50
    private val positioningTask: PositioningTask = PositioningTask()
    /**
     * Captured once at construction and used only to choose the frame scale factor; drawSize in
     * computeOverlayRect queries orientation again on every call.
     */
    private val orientationPortrait: Boolean = DimensUtil.isOrientationPortrait(context)
    private var defaultFadeDuration: Long = 1000

    enum class AnimationType {
        FadeIn, FadeOut
    }

    /**
     * Runnable posted through postDelayed, so run executes on the UI thread and can change layout
     * params directly.
     */
    inner class PositioningTask : TimerTask() {
        var positioningTaskScheduled = false
        override fun run() {

            synchronized(this) {
                // Cleared before draining, so a request arriving during the drain posts a new run
                // instead of being lost.
                positioningTaskScheduled = false
            }

            synchronized(overlayViewsRequestedPositioningMap) {
                for ((overlayViewHolder, overlayView) in overlayViewsRequestedPositioningMap) {
                    positionOverlayView(
                        overlayView = overlayView,
                        overlayViewHolder = overlayViewHolder,
                    )
                }
                // Cleared inside the same lock, so requests added after the loop wait for the next
                // scheduled run.
                overlayViewsRequestedPositioningMap.clear()
            }
        }
    }

    init {
        // Render the container in a hardware layer
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    // Position and possibly resize the overlay view
    private fun positionOverlayView(
        overlayView: BaseOverlayView,
        overlayViewHolder: OverlayViewHolder,
    ) {
        // Nothing happens without a visible overlay or an attached view; a null rect likewise
        // leaves the view where it is.
        val visibleOverlay = overlayView.getVisibleOverlay() ?: return
        val view = overlayViewHolder.view ?: return
        val computedOverlayRect = computeOverlayRect(
            overlay = visibleOverlay,
            holder = overlayViewHolder,
        )
        if (computedOverlayRect != null) {
            // Layout params for positioning
            val layoutParams: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(computedOverlayRect.width, computedOverlayRect.height)
            // The margins give the view's position inside the container, and the params width and
            // height give its size.
            layoutParams.leftMargin = computedOverlayRect.x
            layoutParams.topMargin = computedOverlayRect.y

            // In case we want to do lazy positioning we animate the movement and after the
            // movement is finalized the final layout is applied
            if (overlayViewHolder.allowLazyPositioning && overlayViewHolder.positioned) {
                // The view is moved by translation over positioningDelay ms, and the layout params
                // are applied only once the animation ends so the move is not cut short by a
                // relayout.
                view.animate()
                    .x(computedOverlayRect.x.toFloat())
                    .y(computedOverlayRect.y.toFloat())
                    .alphaBy(alpha)
                    .alpha(1.0f)
                    .withEndAction {
                        view.translationX = 0f
                        view.translationY = 0f
                        view.layoutParams = layoutParams
                    }.setDuration(positioningDelay)
            } else {
                // If we don't do lazy positioning the put the layout on the view and set proper alpha
                view.layoutParams = layoutParams
                view.alpha = 1.0f
            }

            // Set only when a rect was computed, and from then on requestOverlayViewPositioning
            // may take the batched lazy path.
            overlayViewHolder.positioned = true
        }
    }

    internal fun addOverlayViewHolder(
        visibleOverlay: BaseVisibleOverlay,
        overlayViewHolder: OverlayViewHolder,
        applyFadeInAnimation: Boolean
    ) {
        // A null view, a view that is already a child or a null rect leaves the container
        // unchanged.
        val view = overlayViewHolder.view
        if (view != null) {
            if (!children.contains(view)) {
                // Measured against the container's exact size so computeOverlayRect can fall back
                // to measuredWidth and measuredHeight while the view has no layout params yet.
                view.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                )
                val computedOverlayRect = computeOverlayRect(
                    overlay = visibleOverlay,
                    holder = overlayViewHolder
                )
                if (computedOverlayRect != null) {
                    val layoutParams: FrameLayout.LayoutParams =
                        FrameLayout.LayoutParams(
                            computedOverlayRect.width,
                            computedOverlayRect.height
                        )
                    layoutParams.leftMargin = computedOverlayRect.x
                    layoutParams.topMargin = computedOverlayRect.y
                    addView(view, layoutParams)
                    if (applyFadeInAnimation) {
                        applyFadeAnimation(view, AnimationType.FadeIn)
                    }
                    // Marks the first placement done, which later requests need before they can be
                    // batched.
                    overlayViewHolder.positioned = true
                }
            }
        }
    }

    internal fun applyFadeAnimation(
        view: View,
        animationType: AnimationType,
        durationMillis: Long = defaultFadeDuration,
    ) {
        // FadeOut animates from the current alpha to 0; FadeIn ends at full opacity;
        // defaultFadeDuration is 1000 ms.
        view.animate()
            .alphaBy(
                 when (animationType) {
                     AnimationType.FadeIn -> 0f
                     AnimationType.FadeOut -> view.alpha
                 }
            )
            .alpha(
                when (animationType) {
                    AnimationType.FadeIn -> 1f
                    AnimationType.FadeOut -> 0f
                }
            )
            .setDuration(durationMillis)
    }

    internal fun removeOverlayViewHolder(
        overlayViewHolder: OverlayViewHolder
    ) {
        val view = overlayViewHolder.view
        if (view != null) {
            // Stops any running animation before the view leaves the container.
            view.clearAnimation()
            removeView(view)
        }
    }

    internal fun requestOverlayViewPositioning(
        overlayView: BaseOverlayView,
        overlayViewHolder: OverlayViewHolder,
    ) {
        // Only lazy holders that are already on screen are batched; a first placement or a
        // non-lazy holder is positioned synchronously.
        if (overlayViewHolder.allowLazyPositioning && overlayViewHolder.positioned) {
            synchronized(overlayViewsRequestedPositioningMap) {
                overlayViewsRequestedPositioningMap[overlayViewHolder] = overlayView
            }

            synchronized(positioningTask) {
                // The flag makes many requests inside one delay window share a single posted run.
                if (!positioningTask.positioningTaskScheduled) {
                    postDelayed(positioningTask, positioningDelay)
                    positioningTask.positioningTaskScheduled = true
                }
            }
        } else {
            positionOverlayView(
                overlayView = overlayView,
                overlayViewHolder = overlayViewHolder
            )
        }
    }

    private fun computeOverlayRect(
        overlay: BaseVisibleOverlay,
        holder: OverlayViewHolder,
    ): ALRect? {
        val view = holder.view
        if (view != null) {
            val scaledPreviewRect: ALRect = ALRect(
                scaledLeft,
                scaledTop,
                scaledWidth,
                scaledHeight
            )
            // VisibleView overlays use the scaled preview bounds; Image overlays use the camera
            // view rect and fall back to the preview bounds when it is null.
            val viewRect: ALRect = when (overlay.reference) {
                OverlayReference.VisibleView -> {
                    scaledPreviewRect
                }
                OverlayReference.Image -> {
                    val pivotedViewRect = cameraViewRect
                    if (pivotedViewRect != null) {
                        pivotedViewRect
                    }
                    else {
                        scaledPreviewRect
                    }
                }
            }

            // we take the preview image absolute bounds into account
            val scale = when (overlay.reference) {
                // The frame scale factor applies only to VisibleView overlays, with height or
                // width factor chosen by the orientation captured at construction; Image overlays
                // use the raw frame size.
                OverlayReference.VisibleView -> {
                    if (orientationPortrait) {
                        frameScaleHeightFactor
                    }
                    else {
                        frameScaleWidthFactor
                    }
                }
                OverlayReference.Image -> {
                    1f
                }
            }

            val frameSize: ALPoint = ALPoint(
                (frameWidth * scale).toInt(),
                (frameHeight * scale).toInt()
            )

            val imageScaleFactorY: Float = frameSize.y.toFloat()
            val imageScaleFactorX: Float = frameSize.x.toFloat()

            val alCorners = overlay.coordinates

            // The bounding box of the four corners: smaller top y, larger bottom y, smaller left
            // x, larger right x.
            val topY: Int = alCorners.tl.y.coerceAtMost(alCorners.tr.y)
            val bottomY: Int = alCorners.bl.y.coerceAtLeast(alCorners.br.y)
            val leftX: Int = alCorners.tl.x.coerceAtMost(alCorners.bl.x)
            val rightX: Int = alCorners.tr.x.coerceAtLeast(alCorners.br.x)

            // For a mirrored Image preview, edges are reflected and swapped, e.g. frame height 500
            // with top 50 and bottom 150 gives top 350 and bottom 450.
            val mirroredTopY = if (overlay.reference == OverlayReference.Image && isPreviewVerticallyMirrored) {
                imageScaleFactorY.toInt() - bottomY
            } else {
                topY
            }
            val mirroredBottomY = if (overlay.reference == OverlayReference.Image && isPreviewVerticallyMirrored) {
                imageScaleFactorY.toInt() - topY
            } else {
                bottomY
            }
            val mirroredLeftX = if (overlay.reference == OverlayReference.Image && isPreviewHorizontallyMirrored) {
                imageScaleFactorX.toInt() - rightX
            } else {
                leftX
            }
            val mirroredRightX = if (overlay.reference == OverlayReference.Image && isPreviewHorizontallyMirrored) {
                imageScaleFactorX.toInt() - leftX
            } else {
                rightX
            }

            // Edges become fractions of the frame, e.g. left 100 and right 300 in a 1000-wide
            // frame give 0.1 and 0.3.
            val overlayPctTopY: Float = mirroredTopY / imageScaleFactorY
            val overlayPctBottomY: Float = mirroredBottomY / imageScaleFactorY
            val overlayPctLeftX: Float = mirroredLeftX / imageScaleFactorX
            val overlayPctRightX: Float = mirroredRightX / imageScaleFactorX

            val viewRectWidth: Int = viewRect.width
            val viewRectHeight: Int = viewRect.height
            // The draw size keeps the frame's aspect ratio, fixing height in portrait and width in
            // landscape, e.g. portrait, view height 800 and frame 1000x500 give 1600x800.
            val drawSize: Pair<Int, Int> = if (DimensUtil.isOrientationPortrait(context)) {
                val height = viewRectHeight
                val width = (height.toFloat() * (imageScaleFactorX / imageScaleFactorY)).toInt()
                Pair(width, height)
            } else {
                val width = viewRectWidth
                val height = (width.toFloat() * (imageScaleFactorY / imageScaleFactorX)).toInt()
                Pair(width, height)
            }

            // We calculate the overlay rect based on the percentages of the overlay in the overlay
            // relative to the image and then multiply that by view rect size (drawSize)
            val overlayRect: ALRect = ALRect(
                // then transform it to view size
                viewRect.x + (drawSize.first * overlayPctLeftX).toInt(),
                viewRect.y + (drawSize.second * overlayPctTopY).toInt(),
                (drawSize.first * (overlayPctRightX - overlayPctLeftX)).toInt(),
                (drawSize.second * (overlayPctBottomY - overlayPctTopY)).toInt()
            )

            // Get current layout params for view
            val currentLayoutParams = view.layoutParams
            // Layout param sizes of zero or below, such as MATCH_PARENT or WRAP_CONTENT, fall back
            // to the view's laid-out width or height.
            val currentMeasureSize =  if (currentLayoutParams != null) {
                val size = ALPoint(
                    currentLayoutParams.width,
                    currentLayoutParams.height
                )
                if (size.x <= 0) {
                    size.x = view.width
                }
                if (size.y <= 0) {
                    size.y = view.height
                }
                size
            }
            else {
                ALPoint(
                    view.measuredWidth,
                    view.measuredHeight
                )
            }

            // Aspect ratio of the current view size, 0 if the height is unknown
            val aspectRatio =  if (currentMeasureSize.y > 0) {
                currentMeasureSize.x.toFloat() / currentMeasureSize.y.toFloat()
            }
            else {
                0f
            }

            // size is the resulting width and height
            // by default, we want to use the actual width and height we just computed
            val size = currentMeasureSize

            holder.overlayConfig.sizeOrDefault.asOrderedList().forEach {
                applyScaleConfig(
                    axis = it.first,
                    config = it.second,
                    anchorSize = overlayRect,
                    unscaledSize = currentMeasureSize,
                    aspectRatio = aspectRatio,
                    size = size
                )
            }

            // The offset starts at zero and goes through the same scale rules, so an OVERLAY
            // offset is a fraction of the overlay rect.
            val offset = ALPoint(
                0,
                0
            )
            holder.overlayConfig.offsetOrDefault.asOrderedList().forEach {
                applyScaleConfig(
                    axis = it.first,
                    config = it.second,
                    anchorSize = overlayRect,
                    unscaledSize = currentMeasureSize,
                    aspectRatio = aspectRatio,
                    size = offset
                )
            }

            // LEFT and RIGHT place the view outside the overlay rect, with the offset pushing it
            // further away; CENTER centres it and ignores the offset, e.g. rect x 160, w 320 and
            // size 100 give x 270.
            val x = when (holder.overlayConfig.anchorOrDefault.xAnchor) {
                XAnchor.LEFT -> {
                    overlayRect.x - size.x - offset.x
                }
                XAnchor.CENTER -> {
                    overlayRect.x + (overlayRect.w / 2 - size.x / 2)
                }
                XAnchor.RIGHT -> {
                    overlayRect.x + overlayRect.w + offset.x
                }
            }

            // TOP and BOTTOM place the view above or below the rect, with the offset pushing it
            // further away; CENTER centres it vertically and ignores the offset.
            val y = when (holder.overlayConfig.anchorOrDefault.yAnchor) {
                YAnchor.TOP -> {
                    overlayRect.y - size.y - offset.y
                }
                YAnchor.CENTER -> {
                    overlayRect.y + (overlayRect.h / 2 - size.y / 2)
                }
                YAnchor.BOTTOM -> {
                    overlayRect.y + overlayRect.h + offset.y
                }
            }

            return ALRect(
                x,
                y,
                size.x,
                size.y
            )
        }

        return null
    }

    /**
     * Writes only the given axis of size and leaves the other one as it is.
     */
    private fun applyScaleConfig(
        axis: OverlayAxis,
        config: OverlayScaleConfig,
        anchorSize: ALRect,
        unscaledSize: ALPoint,
        aspectRatio: Float,
        size: ALPoint
    ) {
        when (config.scaleTypeOrDefault) {
            // OVERLAY takes the configured fraction of the overlay rect's width or height.
            OverlayScaleTypeConfig.OVERLAY -> {
                when (axis) {
                    OverlayAxis.Y -> {
                        size.y = (anchorSize.h.toDouble() * config.scaleValueOrDefault).toInt()
                    }
                    OverlayAxis.X -> {
                        size.x = (anchorSize.w.toDouble() * config.scaleValueOrDefault).toInt()
                    }
                }
            }
            // KEEP_RATIO derives one axis from the other through aspectRatio and then multiplies
            // by the config value.
            OverlayScaleTypeConfig.KEEP_RATIO -> {
                when (axis) {
                    OverlayAxis.Y -> {
                        size.y = ((unscaledSize.x.toFloat() / aspectRatio).toDouble() * config.scaleValueOrDefault).toInt()
                    }
                    OverlayAxis.X -> {
                        size.x = ((unscaledSize.y.toFloat() * aspectRatio).toDouble() * config.scaleValueOrDefault).toInt()
                    }
                }
            }
            // FIXED_PX uses the config value itself as a pixel count.
            OverlayScaleTypeConfig.FIXED_PX -> {
                when (axis) {
                    OverlayAxis.Y -> {
                        size.y = config.scaleValueOrDefault.toInt()
                    }
                    OverlayAxis.X -> {
                        size.x = config.scaleValueOrDefault.toInt()
                    }
                }
            }
            OverlayScaleTypeConfig.NONE -> {
                // no-op, the current size is kept
            }
        }
    }
}
