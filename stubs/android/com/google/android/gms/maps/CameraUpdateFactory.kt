/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of play-services-maps, whose map
 * needs Google Play services that are not here. newLatLngBounds centres the bounds and picks the
 * largest zoom at which they fit the map less the padding (Web Mercator, 256 px tiles); before
 * the map has a size it only centres them.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { _, _, _ -> position }

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { current, width, height ->
        val freeWidth = width - 2 * padding
        val freeHeight = height - 2 * padding
        if (freeWidth <= 0 || freeHeight <= 0) return@CameraUpdate CameraPosition(bounds.center, current.zoom)
        // fractions of the world's width and height that the bounds take
        val lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0
        val latSpan = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude))
        val zoomX = if (lngSpan > 0) log2(freeWidth / (256.0 * lngSpan)) else MAX_ZOOM
        val zoomY = if (latSpan > 0) log2(freeHeight / (256.0 * latSpan)) else MAX_ZOOM
        CameraPosition(bounds.center, min(MAX_ZOOM, max(0.0, min(zoomX, zoomY))).toFloat())
    }

    private const val MAX_ZOOM = 21.0

    /** 0 at the equator, growing northwards, 1 for the world's full height. */
    private fun mercatorY(latitude: Double): Double {
        val s = sin(latitude * PI / 180.0)
        return ln((1 + s) / (1 - s)) / (4 * PI)
    }
}
