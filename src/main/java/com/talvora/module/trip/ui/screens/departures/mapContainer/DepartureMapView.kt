/*
 * Shows departure points as markers on a map and animates the camera to fit them whenever the
 * point list changes. The caller owns the camera state, so it can read or move the same camera.
 * The map's bottom padding follows a float state the caller can update. The my-location layer
 * and the location source both follow the fine-location permission as it changes.
 */
package com.talvora.module.trip.ui.screens.departures.mapContainer

import android.util.TypedValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import kotlin.math.roundToInt

/**
 * The value of contentPaddingBottom is treated as dp and converted to pixels with the current
 * density.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun DepartureMapView(
    modifier: Modifier = Modifier,
    value: List<LatLng> = emptyList(),
    cameraPositionState: CameraPositionState,
    contentPaddingBottom: State<Float> = mutableFloatStateOf(0f),
    onMapClick: (LatLng) -> Unit = {},
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val permissionState = rememberPermissionState(android.Manifest.permission.ACCESS_FINE_LOCATION)
    // Remembered so that one LiveLocationSource, built from the first composition's context, lives
    // as long as this composable.
    val locationSource = remember { LiveLocationSource(context) }
    // Only scroll and zoom gestures are enabled, so the camera always stays north-up and untilted.
    val mapUiSettings = MapUiSettings(
        compassEnabled = false,
        indoorLevelPickerEnabled = false,
        mapToolbarEnabled = false,
        myLocationButtonEnabled = false,
        rotationGesturesEnabled = false,
        scrollGesturesEnabled = true,
        scrollGesturesEnabledDuringRotateOrZoom = false,
        tiltGesturesEnabled = false,
        zoomControlsEnabled = false,
        zoomGesturesEnabled = true
    )
    // Remembered keyed on the permission, so a permission granted later updates isMyLocationEnabled
    // here.
    var mapProperties by remember(permissionState.status.isGranted) {
        mutableStateOf(
            MapProperties(
                mapType = MapType.NORMAL,
                isMyLocationEnabled = permissionState.status.isGranted
            )
        )
    }

    var mapLoaded by remember { mutableStateOf(false) }

    // Keyed on the list and on map load: a new, unequal list cancels any running fit and starts a
    // new one, and an empty list leaves the camera where it is.
    LaunchedEffect(value, mapLoaded) {
        if (value.isNotEmpty()) {
            val boundsBuilder = LatLngBounds.Builder()
            value.forEach { boundsBuilder.include(it) }
            val bounds = boundsBuilder.build()
            // This turns 42 dp into pixels for the bounds margin, for example 126 px at a density
            // of 3.0.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                42.dp.value,
                context.resources.displayMetrics
            ).roundToInt()
            try {
                // This bounds update can throw if the map has not been laid out yet, which the
                // catch below absorbs.
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                cameraPositionState.animate(
                    update = cameraUpdate
                )
            } catch (e: Exception) {
                // Camera animation failures are ignored
            }
        }
    }

    Box(modifier = modifier.fillMaxSize()) {

        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            locationSource = if (permissionState.status.isGranted) locationSource else null,
            uiSettings = mapUiSettings,
            properties = mapProperties,
            onMapClick = onMapClick,
            onMapLoaded = { mapLoaded = true },
        ) {
            // Re-runs whenever the padding value changes; the top padding is fixed at 100 px, and
            // the bottom padding is converted from dp, for example 200 becomes 600 px at a density
            // of 3.0.
            MapEffect(contentPaddingBottom.value) { map ->
                val bottomPadding = contentPaddingBottom.value.dp
                map.setPadding(
                    0, 100, 0,
                    with(density) { bottomPadding.toPx() }.toInt(),
                )
            }

            // The anchor puts each marker's bottom centre on its coordinate, and returning true
            // consumes the click so the map's default marker-click behaviour does not run.
            value.forEachIndexed { _, point ->
                MarkerComposable(
                    state = MarkerState(position = point),
                    anchor = Offset(0.5f, 1f),
                    onClick = {
                        true
                    },
                    content = departureMapView,
                )
            }
        }
    }
}
