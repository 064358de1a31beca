package com.talvora.module.trip.ui.components

import android.util.TypedValue
import android.view.MotionEvent
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.utils.getIconResForType
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import talvora.city.module.location.services.LocationMapService
import talvora.city.trip.models.Route
import org.koin.androidx.compose.get
import kotlin.math.roundToInt

@Composable
fun RouteMapView(
    modifier: Modifier = Modifier,
    value: List<Route>,
    state: MutableState<Boolean>? = null,
    service: LocationMapService = get(),
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // These lists are rebuilt from value on every recomposition and are not remembered, so the
    // markers, the polylines and the camera effect below always work from the current route list.
    val markers = mutableListOf<RouteMapMarker>()
    val polylines = mutableListOf<RouteMapPolyline>()

    // Routes with a null or empty path are skipped entirely and add neither a marker nor a
    // polyline.
    value.forEachIndexed { index, routeItem ->
        val path = routeItem.path
        if (path?.isNotEmpty() == true) {
            // Each drawn route gets a start marker at its first path point, with the icon picked
            // from its transport type.
            var latLng = path.first().let { it.latitude to it.longitude }
            markers.add(
                RouteMapMarker(
                    latLng = LatLng(latLng.first, latLng.second),
                    iconRes = routeItem.transport.type.getIconResForType()
                )
            )
            // Only the last route also gets an end-dot marker. For example, three routes with
            // paths give three start markers plus one end marker, four in all. If the last route's
            // path is empty, there is no end marker at all.
            if (index == value.lastIndex) {
                latLng = path.last().let { it.latitude to it.longitude }
                markers.add(
                    RouteMapMarker(
                        latLng = LatLng(latLng.first, latLng.second),
                        iconRes = R.drawable.stop_icon_dot
                    )
                )
            }
            val points = mutableListOf<LatLng>()
            path.forEach { latLngItem ->
                points.add(LatLng(latLngItem.latitude, latLngItem.longitude))
            }

            polylines.add(
                RouteMapPolyline(
                    points = points,
                    color = GlobalTheme.colors.primary,
                )
            )
        }
    }

    // The arguments are positional, so each flag's meaning follows the constructor's parameter
    // order. Only the sixth and tenth are true.
    val mapUiSettings = MapUiSettings(
        false,
        false,
        false,
        false,
        false,
        true,
        false,
        false,
        false,
        true,
    )

    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                mapType = MapType.NORMAL
            )
        )
    }

    val cameraPositionState = rememberCameraPositionState {
        // The camera first shows the service's home target at zoom 11. The effect below replaces
        // this view only when there is at least one marker.
        position = CameraPosition.fromLatLngZoom(service.homeCameraPosition.target, 11f)
    }

    LaunchedEffect(key1 = value) {
        // The bounds cover the marker positions only, so path points between a route's first and
        // last points are not part of the fit.
        if (markers.isNotEmpty()) {
            val boundsBuilder = LatLngBounds.Builder()
            markers.forEach { routeMapMarker ->
                boundsBuilder.include(routeMapMarker.latLng)
            }
            // applyDimension turns 42 dp into pixels for the current display. At a density of
            // 2.625 this gives 110.25, which rounds to 110 px of padding on each side.
            val padding = run {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    42.dp.value,
                    context.resources.displayMetrics
                ).roundToInt()
            }
            val bounds = boundsBuilder.build()
            try {
                // animate suspends until the camera move finishes, and any exception it throws is
                // discarded, so the map just keeps its current view.
                cameraPositionState.animate(CameraUpdateFactory.newLatLngBounds(bounds, padding))
            } catch (_: Exception) {
                // Failures while moving the camera are ignored
            }
        }
    }

    // Returning false leaves the event unconsumed, so the map still receives the gesture. A press
    // only raises the flag to true, and nothing in this function ever sets it back to false.
    val onTouchListener = remember(state) {
        { event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                state?.let { mutableState ->
                    mutableState.value = true
                }
            }

            false
        }
    }

    // The box fixes the map to a 3:2 width-to-height ratio of the available width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.5f)
            .pointerInteropFilter(
                onTouchEvent = onTouchListener
            ),
        contentAlignment = Alignment.TopStart
    ) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties.value,
            uiSettings = mapUiSettings,
            onMapClick = remember(state) {
                { latLng: LatLng ->
                    state?.let { mutableState ->
                        mutableState.value = true
                    }
                }
            },
        ) {
            // isMoving is true for any camera motion, including the bounds animation launched
            // above, and each change of it restarts this effect.
            LaunchedEffect(key1 = cameraPositionState.isMoving) {
                if (cameraPositionState.isMoving) {
                    state?.let { mutableState ->
                        mutableState.value = true
                    }
                }
            }

            // The markers are emitted before the polylines, in the same order that the route loop
            // built them.
            markers.forEach { markerModel ->
                markerModel.toMapMarker(context)
            }

            polylines.forEach {
                it.toPolyline(context)
            }
        }
    }
}
