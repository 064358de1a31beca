/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of play-services-maps, whose map needs
 * Google Play services that are not here: a camera move, made by CameraUpdateFactory, that a
 * camera applies to its position and the map's size.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

class CameraUpdate internal constructor(
    /** The new position, from the current one and the map's size in pixels (0 while not laid out). */
    val apply: (current: CameraPosition, widthPx: Int, heightPx: Int) -> CameraPosition,
)
