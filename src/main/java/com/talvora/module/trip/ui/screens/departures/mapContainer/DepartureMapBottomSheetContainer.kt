/*
 * Lays out the departure screens: the departure map filling the screen with a bottom sheet over
 * it that holds the screen's content, peeking at sheetPeekHeight. The map keeps mapPaddingBottom
 * free at its bottom, so its markers are framed above the sheet, and hands taps on it to
 * onMapClick. Over the map sit a back button, which leaves the screen, and a my-location button,
 * which centres the map on the device's last position when location access is granted.
 */
package com.talvora.module.trip.ui.screens.departures.mapContainer

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import kotlinx.coroutines.launch

/**
 * The lint suppression covers the lastLocation call below, which runs only after a runtime check
 * of fine location access; mapPaddingBottom defaults to the peek height.
 */
@SuppressLint("MissingPermission")
@Composable
fun DepartureMapBottomSheetContainer(
    navController: NavController,
    markers: List<LatLng>,
    sheetPeekHeight: Dp,
    mapPaddingBottom: Dp = sheetPeekHeight,
    onMapClick: (LatLng) -> Unit = {},
    sheetContent: @Composable ColumnScope.() -> Unit,
) {
    // Used for both the permission check and the location client.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Held here so the my-location button moves the same camera the map view shows.
    val cameraPositionState = rememberCameraPositionState()
    // The state object is created once, so DepartureMapView keeps one reference; it holds the
    // padding as a dp number (Dp.value).
    val contentPaddingBottom = remember { mutableFloatStateOf(mapPaddingBottom.value) }
    // Overwritten on every recomposition; without this the map would keep the first padding passed
    // in.
    contentPaddingBottom.floatValue = mapPaddingBottom.value
    // Created once and reused for every tap.
    val fusedLocationClient = remember { LocationServices.getFusedLocationProviderClient(context) }

    // The map is the scaffold body; the sheet over it holds sheetContent on the surface colour.
    BottomSheetScaffold(
        sheetContent = sheetContent,
        sheetPeekHeight = sheetPeekHeight,
        sheetContainerColor = GlobalTheme.colors.surface,
    ) {
        // Children stack in order, so the button row is drawn over the map.
        Box(modifier = Modifier.fillMaxSize()) {
            // Markers go in as value; the padding state and the camera state are shared with the
            // controls above.
            DepartureMapView(
                value = markers,
                cameraPositionState = cameraPositionState,
                contentPaddingBottom = contentPaddingBottom,
                onMapClick = onMapClick,
            )
            // SpaceBetween pushes the back button to the start and the location button to the end,
            // inset 8dp at the sides and 12dp at top and bottom.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Pops the current destination off the navigation stack; the 100dp corners make
                // the faint dark background round.
                IconButton(
                    onClick = { navController.popBackStack() },
                    modifier = Modifier.background(Color.Black.copy(alpha = 0.08f), RoundedCornerShape(100.dp)),
                    content = arrowBackIcon,
                )
                // Access is checked only when tapped; without it the tap does nothing and no
                // permission is requested.
                IconButton(
                    onClick = {
                        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED
                        if (granted) {
                            // lastLocation can succeed with null when no recent position is known;
                            // then the camera stays put.
                            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                                if (location != null) {
                                    // animate suspends, so it is launched in this composition's
                                    // scope and is cancelled if the screen leaves composition.
                                    scope.launch {
                                        // Centres on the position at zoom level 15.
                                        cameraPositionState.animate(
                                            CameraUpdateFactory.newCameraPosition(
                                                CameraPosition.fromLatLngZoom(LatLng(location.latitude, location.longitude), 15f)
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    },
                    modifier = Modifier.background(Color.Black.copy(alpha = 0.08f), RoundedCornerShape(100.dp)),
                    content = myLocationIcon,
                )
            }
        }
    }
}
