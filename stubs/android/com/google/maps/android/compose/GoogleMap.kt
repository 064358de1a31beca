/*
 * Stand-in for the GoogleMap composable of maps-compose (and MapProperties, MapUiSettings,
 * MapType, MapEffect), whose map needs Google Play services that are not here. It draws no tiles:
 * a plain surface on which the map's content composables (markers, polylines) are laid out at
 * their positions under the camera (Web Mercator, 256 px tiles, north-up), clear of the padding
 * set through MapEffect. A tap reports its position to onMapClick. With isMyLocationEnabled and a
 * locationSource, the source is activated while the map is shown and its last fix drawn as a dot.
 * onMapLoaded is called once the map has a size. Gestures do not move the camera.
 */
package com.google.maps.android.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

enum class MapType { NORMAL }

data class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val mapType: MapType = MapType.NORMAL,
)

data class MapUiSettings(
    val compassEnabled: Boolean = true,
    val indoorLevelPickerEnabled: Boolean = true,
    val mapToolbarEnabled: Boolean = true,
    val myLocationButtonEnabled: Boolean = true,
    val rotationGesturesEnabled: Boolean = true,
    val scrollGesturesEnabled: Boolean = true,
    val scrollGesturesEnabledDuringRotateOrZoom: Boolean = true,
    val tiltGesturesEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
    val zoomGesturesEnabled: Boolean = true,
)

/** Screen position of a map point under the camera, and back; [padding] is left, top, right, bottom. */
internal class MapProjection(private val camera: CameraPosition, private val size: IntSize, private val padding: List<Int>) {
    private val worldSize = 256.0 * 2.0.pow(camera.zoom.toDouble())
    private val centreX = padding[0] + (size.width - padding[0] - padding[2]) / 2.0
    private val centreY = padding[1] + (size.height - padding[1] - padding[3]) / 2.0

    fun toScreen(point: LatLng) = Offset(
        (centreX + (worldX(point.longitude) - worldX(camera.target.longitude)) * worldSize).toFloat(),
        (centreY + (worldY(point.latitude) - worldY(camera.target.latitude)) * worldSize).toFloat(),
    )

    fun fromScreen(offset: Offset): LatLng {
        val x = worldX(camera.target.longitude) + (offset.x - centreX) / worldSize
        val y = worldY(camera.target.latitude) + (offset.y - centreY) / worldSize
        return LatLng(atan(exp((0.5 - y) * 2 * PI)) * 360 / PI - 90, x * 360 - 180)
    }

    private fun worldX(longitude: Double) = (longitude + 180) / 360

    private fun worldY(latitude: Double): Double {
        val s = sin(latitude * PI / 180)
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }
}

internal val LocalMapProjection = compositionLocalOf<MapProjection?> { null }
internal val LocalMap = compositionLocalOf<com.google.android.gms.maps.GoogleMap?> { null }

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    locationSource: LocationSource? = null,
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLoaded: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val map = remember { com.google.android.gms.maps.GoogleMap() }
    var size by remember { mutableStateOf(IntSize.Zero) }
    var myLocation by remember { mutableStateOf<LatLng?>(null) }
    if (properties.isMyLocationEnabled && locationSource != null) {
        DisposableEffect(locationSource) {
            locationSource.activate { myLocation = LatLng(it.latitude, it.longitude) }
            onDispose { locationSource.deactivate() }
        }
    }
    val padding = map.padding
    cameraPositionState.viewport = IntSize(size.width - padding[0] - padding[2], size.height - padding[1] - padding[3])
    val projection = MapProjection(cameraPositionState.position, size, padding)
    val currentProjection by rememberUpdatedState(projection)
    val currentOnMapClick by rememberUpdatedState(onMapClick)
    val currentOnMapLoaded by rememberUpdatedState(onMapLoaded)
    LaunchedEffect(size == IntSize.Zero) { if (size != IntSize.Zero) currentOnMapLoaded() }
    Box(
        modifier = modifier
            .background(Color(0xFFE8E6DF))
            .clipToBounds()
            .onSizeChanged { size = it }
            .pointerInput(Unit) { detectTapGestures { currentOnMapClick?.invoke(currentProjection.fromScreen(it)) } },
    ) {
        CompositionLocalProvider(LocalMapProjection provides projection, LocalMap provides map) {
            content()
        }
        myLocation?.let { point ->
            Canvas(Modifier.fillMaxSize()) {
                drawCircle(Color(0xFF1A73E8), radius = 8 * density, center = projection.toScreen(point))
            }
        }
    }
}

/** Runs [block] with the map whenever [key1] changes, as long as the map is shown. */
@Composable
fun MapEffect(key1: Any?, block: suspend CoroutineScope.(com.google.android.gms.maps.GoogleMap) -> Unit) {
    val map = LocalMap.current ?: return
    LaunchedEffect(key1) { block(map) }
}

