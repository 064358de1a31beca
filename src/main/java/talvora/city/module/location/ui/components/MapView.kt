/*
 * The map behind the places bottom sheet: a Google map on LocationMapService's camera that draws
 * the service's markers (at most visibleMarkersLimit of them), each sending taps to the sheet's
 * detail route. The map's bottom padding follows the sheet's animated height, so the camera's
 * centre stays in the visible part above the sheet. With the fine-location permission the device's
 * position is shown, fed by the fused location provider.
 */
package talvora.city.module.location.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.talvora.module.trip.ui.screens.departures.mapContainer.LiveLocationSource
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.utils.toMapMarker
import org.koin.androidx.compose.get

/**
 * adjustedHeight is the sheet's height in dp; the map keeps that much free at its bottom.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MapView(
    navController: NavController,
    adjustedHeight: State<Float>,
    locationMapService: LocationMapService = get(),
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val permissionState = rememberPermissionState(android.Manifest.permission.ACCESS_FINE_LOCATION)
    val locationSource = remember { LiveLocationSource(context) }
    val markers by locationMapService.markerState.collectAsStateWithLifecycle()
    val isLocationGranted = permissionState.status.isGranted

    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = locationMapService.cameraPositionState,
        properties = MapProperties(mapType = MapType.NORMAL, isMyLocationEnabled = isLocationGranted),
        uiSettings = MapUiSettings(
            compassEnabled = false,
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false,
            rotationGesturesEnabled = false,
            tiltGesturesEnabled = false,
            zoomControlsEnabled = false,
        ),
        locationSource = if (isLocationGranted) locationSource else null,
    ) {
        MapEffect(adjustedHeight.value) { map ->
            map.setPadding(0, 0, 0, with(density) { adjustedHeight.value.dp.toPx() }.toInt())
        }

        markers.take(locationMapService.visibleMarkersLimit).forEach { location ->
            key(location.category, location.identifier) {
                location.toMapMarker(context, navController)
            }
        }
    }
}
