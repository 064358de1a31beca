/*
 * Draws scan feedback shapes onto a cutout overlay. processVisualFeedback stores a geometry and
 * its config, and each draw pass of the layout then calls drawFeedback, which maps the stored
 * shapes from camera frame coordinates to view coordinates. It paints them as filled polygons,
 * bottom-edge underlines or dots, depending on the config's style. start registers the class as a
 * draw listener on the layout, and stop removes it. A runnable on the layout's handler clears the
 * stored geometry and config after a timeout, so feedback vanishes unless it is refreshed. The
 * watcher hears about each drawn geometry, and about null when the feedback is cleared.
 */
package io.anyline2.viewplugin.ar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import io.anyline.plugin.config.ScanFeedbackConfig
import io.anyline.plugin.config.ScanFeedbackConfig.Style
import io.anyline2.model.ALContourVector
import io.anyline2.model.ALGeometry
import io.anyline2.model.ALPoint
import io.anyline2.model.ALRect
import io.anyline2.model.ALSquare
import io.anyline2.model.ALSquareVector
import io.anyline2.sdk.extension.fillColorInt
import io.anyline2.sdk.extension.redrawTimeout
import io.anyline2.sdk.extension.getScanFeedbackStyle
import io.anyline2.sdk.extension.strokeColorInt
import io.anyline2.sdk.extension.strokeWidth
import io.anyline2.view.AnylineOverlayContainerView
import io.anyline2.view.CutoutOverlayContainerView

/**
 * Provides logic to draw the ScanFeedback for a given geometry.
 * The content is also forwarded to a VisualFeedbackOverlaysGeometryWatcher for further processing.
 */
class VisualFeedbackOverlays(private val layout: CutoutOverlayContainerView) : AnylineOverlayContainerView.DrawRequestInterface {

    /**
     * Last geometry received. It is read on every draw pass and reset to null by clearState.
     */
    private var geometry: ALGeometry? = null
    private var config: ScanFeedbackConfig? = null

    private var geometryWatcher: VisualFeedbackOverlaysGeometryWatcher? = null

    /**
     * Activates the processing
     */
    fun start(geometryWatcher: VisualFeedbackOverlaysGeometryWatcher?) {
        // The contains check keeps repeated start calls from registering this listener twice,
        // which would draw the feedback twice per pass.
        this.geometryWatcher = geometryWatcher
        if (!layout.onDrawListeners.contains(this))
            layout.onDrawListeners.add(this)
    }

    /**
     * Deactivates the processing
     */
    fun stop() {
        geometryWatcher = null
        // Cancels any pending clear so it cannot fire after stop. The stored geometry and config
        // are left as they are.
        layout.handler?.removeCallbacks(clearRunnable)
        layout.onDrawListeners.remove(this)
    }

    /**
     * Posted with a delay by processVisualFeedback, which removes and reposts it on every call, so
     * it only runs after no new geometry arrived within the timeout.
     */
    private val clearRunnable = Runnable {
        clearState()
    }

    private fun clearState() {
        geometry = null
        config = null

        // reset content info
        geometryWatcher?.onGeometryContentChange(null)
        
        // request a redraw with null, which resets the drawn visual feedback
        layout.requestVisualFeedbackRedraw(null)
    }

    /**
     * Called by the layout on each of its draw passes once start has registered this object.
     */
    override fun onDrawRequest(canvas: Canvas) {
        drawFeedback(canvas)
    }



    /**
     * Provide a Geometry object and a ScanFeedbackConfig
     * defining the shape to be drawn as an indication of the location of the information's content.
     * Drawing will stop by itself after the given interval (at least 1000 ms), if no further information is provided
     *
     * @param visualFeedbackGeometry the information's geometry
     * @param scanFeedbackConfig ScanFeedbackConfig
     */
    fun processVisualFeedback(visualFeedbackGeometry: ALGeometry, scanFeedbackConfig: ScanFeedbackConfig) {
        geometry = visualFeedbackGeometry
        config = scanFeedbackConfig

        // With style NONE the geometry and config are still stored, but no clear is scheduled and
        // no redraw is requested.
        if (scanFeedbackConfig.getScanFeedbackStyle() != Style.NONE) {
            layout.handler?.removeCallbacks(clearRunnable)
            val timeout = scanFeedbackConfig.redrawTimeout().toLong()
            // Clamps the delay to at least 1000 ms: a redrawTimeout of 300 gives 1000 and one of
            // 2500 stays 2500. If the layout has no handler, nothing is scheduled.
            layout.handler?.postDelayed(clearRunnable, if (timeout < 1000L) 1000L else timeout)
            // request a redraw, so we have current stuff on the screen
            layout.requestVisualFeedbackRedraw(visualFeedbackGeometry)


            // draw directly into the watcher's canvas, so it is immediately visible
            layout.visualFeedbackDrawWatcher?.let { watcher ->
                drawFeedback(watcher.canvas)
            }
        }
    }

    private fun drawFeedback(canvas: Canvas) {
        val saveCount = canvas.save()
        // Flips the canvas around the centre of the camera view rect, or around the canvas centre
        // when there is no rect, so that mapped points land on the mirrored preview.
        if (layout.isPreviewHorizontallyMirrored || layout.isPreviewVerticallyMirrored) {
            var pivotX = canvas.width / 2F
            var pivotY = canvas.height / 2F
            layout.cameraViewRect?.let { cameraViewRect ->
                pivotX = cameraViewRect.x + cameraViewRect.width / 2F
                pivotY = cameraViewRect.y + cameraViewRect.height / 2F
            }
            canvas.scale(
                    if (layout.isPreviewHorizontallyMirrored) -1F else 1F,
                    if (layout.isPreviewVerticallyMirrored) -1F else 1F,
                    pivotX, pivotY
            )
        }

        // Local copies let the smart casts below work on these mutable properties.
        val geometry = this.geometry
        val config = this.config

        if (config != null) {
            if (geometry != null) {
                when (geometry) {
                    is ALRect -> {
                        // Corners are listed clockwise, so the path built in drawShape traces the
                        // outline without crossing itself.
                        val points = listOf<Point>(
                                Point(geometry.x, geometry.y),                                              // Top Left
                                Point(geometry.x + geometry.width, geometry.y),                             // Top Right
                                Point(geometry.x + geometry.width, geometry.y + geometry.height),           // Bottom Right
                                Point(geometry.x, geometry.y + geometry.height))                            // Bottom Left
                        mapToView(points)
                        drawShape(canvas, points, config)
                    }
                    is ALSquare -> {
                        val points = listOf<Point>(
                                Point(geometry.tl.x, geometry.tl.y),
                                Point(geometry.tr.x, geometry.tr.y),
                                Point(geometry.br.x, geometry.br.y),
                                Point(geometry.bl.x, geometry.bl.y))
                        mapToView(points)
                        drawShape(canvas, points, config)
                    }
                    is ALSquareVector -> {
                        geometry.squares.forEach {
                            val points = listOf<Point>(
                                    Point(it.tl.x, it.tl.y),
                                    Point(it.tr.x, it.tr.y),
                                    Point(it.br.x, it.br.y),
                                    Point(it.bl.x, it.bl.y))
                            mapToView(points)
                            drawShape(canvas, points, config)
                        }
                    }
                    is ALContourVector -> {
                        geometry.rects.forEach {
                            val points = listOf<Point>(
                                    Point(it.x, it.y),                                                  // Top Left
                                    Point(it.x + it.width, it.y),                                 // Top Right
                                    Point(it.x + it.width, it.y + it.height),      // Bottom Right
                                    Point(it.x, it.y + it.height))                                 // Bottom Left
                            mapToView(points)
                            drawShape(canvas, points, config)
                        }
                    }
                }
            }
            // The watcher is only notified when a config is present. Geometry types not matched
            // above are still reported, as is a null geometry.
            geometryWatcher?.onGeometryContentChange(geometry)
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Rewrites the points in place. Each point is normalized by the frame size, x is scaled by the
     * crop width, and y by the crop width times the frame's height/width ratio. Example: frame
     * 1280x720, crop x=0, y=100, width=1080 gives displayHeight 607, and point (640,360) becomes
     * (540, 100+303=403).
     */
    private fun mapToView(points: List<Point>) {
        // Falls back to the layout's scaled bounds when no camera view rect is set.
        val cropRect = this.layout.cameraViewRect ?: ALRect(this.layout.scaledLeft, this.layout.scaledTop, this.layout.scaledWidth, this.layout.scaledHeight)
        val previewSize = ALPoint(this.layout.frameWidth, this.layout.frameHeight)

        val aspectRatio = previewSize.y.toFloat() / previewSize.x.toFloat()
        val displayHeight = (aspectRatio * cropRect.width.toFloat()).toInt()

        points.forEach {
            val normalizedX: Float = it.x.toFloat() / previewSize.x.toFloat()
            val normalizedY: Float = it.y.toFloat() / previewSize.y.toFloat()

            it.set(cropRect.x + (normalizedX * cropRect.width.toFloat()).toInt(), cropRect.y + (normalizedY * displayHeight.toFloat()).toInt())
        }
    }

    private fun drawShape(canvas: Canvas, points: List<Point>, config: ScanFeedbackConfig) {
        if (points.isEmpty()) return  // scan feedback without points can't be drawn

        // One stroke paint serves every style: outline, underline and circle.
        val borderPaint = Paint().apply {
            isAntiAlias = false
            isDither = false
            style = Paint.Style.STROKE
            strokeWidth = config.strokeWidth().toFloat()
            // If the colour conversion throws, the paint keeps its default colour rather than
            // aborting the draw.
            try {
                color = config.strokeColorInt()
            } catch (e: Exception) {
            }
        }

        when (config.getScanFeedbackStyle()) {
            Style.RECT, Style.CONTOUR_RECT, Style.ANIMATED_RECT -> {
                val fillPaint = Paint().apply {
                    isAntiAlias = false
                    isDither = false
                    style = Paint.Style.FILL
                    strokeWidth = 1f
                    try {
                        color = config.fillColorInt()
                    } catch (e: Exception) {
                    }
                }

                val path = Path()
                points.forEachIndexed { i, point ->
                    if (i == 0) {
                        path.moveTo(point.x.toFloat(), point.y.toFloat())
                    } else {
                        path.lineTo(point.x.toFloat(), point.y.toFloat())
                    }
                }

                // Returns to the first point so the outline is closed back to its start.
                points[0].let { path.lineTo(it.x.toFloat(), it.y.toFloat()) }
                // Fill goes first so the border is painted on top of it.
                canvas.drawPath(path, fillPaint)
                canvas.drawPath(path, borderPaint)
            }
            Style.CONTOUR_POINT, Style.CONTOUR_UNDERLINE -> {
                // Sorting by y descending, then x ascending, puts the two lowest points on screen
                // first. Example: mapped corners (10,20), (50,20), (50,60), (10,60) sort to
                // (10,60) and (50,60), the bottom-left and bottom-right corners.
                val sortedPoints = points.sortedWith(compareByDescending<Point> { it.y }.thenBy { it.x })
                val pointLeft = PointF(sortedPoints[0])
                val pointRight = PointF(sortedPoints[1])

                if (config.getScanFeedbackStyle() == Style.CONTOUR_UNDERLINE) {
                    canvas.drawLine(pointLeft.x, pointLeft.y, pointRight.x, pointRight.y, borderPaint)
                }

                if (config.getScanFeedbackStyle() == Style.CONTOUR_POINT) {
                    // Midpoint of the bottom edge: for (10,60) and (50,60) it is (30,60). The
                    // circle's radius equals the stroke width.
                    val contourPointRight = PointF(pointRight.x + (pointLeft.x - pointRight.x) / 2, pointRight.y + (pointLeft.y - pointRight.y) / 2)
                    canvas.drawCircle(contourPointRight.x, contourPointRight.y, config.strokeWidth().toFloat(), borderPaint)
                }
            }
            else -> {
                // config type not compatible with outline style
            }
        }

        // The layout receives the mapped points after every shape, including for styles that drew
        // nothing.
        layout.onVisualFeedbackDraw(canvas, points)
    }
}
