/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition of play-services-maps, whose map
 * needs Google Play services that are not here: where a map camera looks (target) and how close
 * (zoom); the stand-in map is always north-up and untilted.
 */
package com.google.android.gms.maps.model

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float) {
    companion object {
        @JvmStatic
        fun fromLatLngZoom(target: LatLng, zoom: Float) = CameraPosition(target, zoom)
    }
}
