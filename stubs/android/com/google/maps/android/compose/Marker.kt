/*
 * Stand-in for MarkerState, Marker and MarkerComposable of maps-compose, whose map needs Google
 * Play services that are not here: a marker of the stand-in GoogleMap is its composable content,
 * laid out so that the anchor point of the content (fractions of its size) sits on the marker's
 * position. A tap on it goes to onClick. Marker draws a plain solid pin there.
 */
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlin.math.roundToInt

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

@Composable
fun Marker(
    state: MarkerState = MarkerState(),
    onClick: (Marker) -> Boolean = { false },
) {
    MarkerComposable(state = state, onClick = onClick) {
        Box(Modifier.size(16.dp).background(Color(0xFFD32F2F), CircleShape))
    }
}

@Composable
fun MarkerComposable(
    state: MarkerState = MarkerState(),
    anchor: Offset = Offset(0.5f, 1.0f),
    onClick: (Marker) -> Boolean = { false },
    content: @Composable () -> Unit,
) {
    val projection = LocalMapProjection.current ?: return
    val point = projection.toScreen(state.position)
    val currentOnClick by rememberUpdatedState(onClick)
    Box(
        Modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                layout(0, 0) {
                    placeable.place(
                        (point.x - anchor.x * placeable.width).roundToInt(),
                        (point.y - anchor.y * placeable.height).roundToInt(),
                    )
                }
            }
            .pointerInput(Unit) { detectTapGestures { currentOnClick(Marker(state.position)) } },
    ) {
        content()
    }
}
