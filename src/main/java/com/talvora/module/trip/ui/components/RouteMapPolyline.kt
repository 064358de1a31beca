/*
 * Draws a route as a Google Maps Compose polyline through the points in list order, in the given
 * colour, with a fixed stroke width of 8.
 */
package com.talvora.module.trip.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Polyline

data class RouteMapPolyline(
    val points: List<LatLng>,
    val color: Color
) {
    @Composable
    fun toPolyline(context: Context) {
        Polyline(
            points = points,
            color = color,
            width = 8f,
        )
    }
}
