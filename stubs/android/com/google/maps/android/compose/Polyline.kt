/*
 * Stand-in for the Polyline composable of maps-compose, whose map needs Google Play services that
 * are not here: draws the line through the points, in order, on the stand-in GoogleMap, [width]
 * pixels wide.
 */
package com.google.maps.android.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import com.google.android.gms.maps.model.LatLng

@Composable
fun Polyline(points: List<LatLng>, color: Color = Color.Black, width: Float = 10f) {
    val projection = LocalMapProjection.current ?: return
    if (points.size < 2) return
    Canvas(Modifier.fillMaxSize()) {
        val path = Path()
        points.forEachIndexed { index, point ->
            val offset = projection.toScreen(point)
            if (index == 0) path.moveTo(offset.x, offset.y) else path.lineTo(offset.x, offset.y)
        }
        drawPath(path, color, style = Stroke(width = width))
    }
}
