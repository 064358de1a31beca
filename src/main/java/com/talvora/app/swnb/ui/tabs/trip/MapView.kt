/*
 * Shows a full-screen Google Map whose camera starts at a fixed coordinate at zoom 5, with only
 * scroll and zoom gestures enabled. Map properties and the current position are kept in remembered
 * Compose state, so they survive recomposition. The map content draws a single marker, and only
 * while currentPosition is non-null.
 */
package com.talvora.app.swnb.ui.tabs.trip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.talvora.app.swnb.services.navigation.NavigationService
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import org.koin.androidx.compose.get

/**
 * The service parameter defaults to an instance resolved from Koin when the composable is first
 * called.
 */
@Composable
fun MapView(modifier: Modifier = Modifier, service: NavigationService = get()) {
    rememberNavController()
    // Scroll is switched off during a rotate or zoom gesture, so a pinch zooms without panning the
    // map.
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
        zoomGesturesEnabled = true,
    )
    var mapProperties by remember {
        mutableStateOf(
            MapProperties(
                mapType = MapType.NORMAL,
            )
        )
    }
    // Null means no marker is drawn, and it stays null until something assigns it.
    var currentPosition: LatLng? by remember {
        mutableStateOf(null)
    }

    // Zoom level 5 frames a wide area around the fixed coordinate.
    val cameraPosition = CameraPosition.fromLatLngZoom(LatLng(52.520008, 13.404954), 5f)
    val cameraPositionState = remember { CameraPositionState(cameraPosition) }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = mapUiSettings,
            onMapClick = { _ -> },
            content = {
                currentPosition?.let { position ->
                    val state = MarkerState(position)
                    // Returning false from onClick lets the map run its default marker-click
                    // behaviour instead of consuming the event.
                    Marker(
                        state = state,
                        onClick = { false }
                    )
                }
            }
        )
    }
}
