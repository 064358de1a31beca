/*
 * Stand-in for CameraPositionState and rememberCameraPositionState of maps-compose, whose map
 * needs Google Play services that are not here: the camera of the stand-in GoogleMap. A move
 * (animate) is applied at once against the map's laid-out size, so the camera is never moving.
 */
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)) {

    var position: CameraPosition by mutableStateOf(position)

    val isMoving: Boolean get() = false

    /** The map's size less its padding, set by the stand-in GoogleMap when it is laid out. */
    internal var viewport: IntSize by mutableStateOf(IntSize.Zero)

    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        position = update.apply(position, viewport.width, viewport.height)
    }
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }
