/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of play-services-maps, whose map needs
 * Google Play services that are not here: the map object that MapEffect hands out. It keeps the
 * padding set on it, which the stand-in map leaves free of its camera's centre.
 */
package com.google.android.gms.maps

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class GoogleMap internal constructor() {
    /** left, top, right, bottom in pixels. */
    var padding: List<Int> by mutableStateOf(listOf(0, 0, 0, 0))
        private set

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = listOf(left, top, right, bottom)
    }
}
