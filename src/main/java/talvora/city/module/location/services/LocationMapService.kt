/*
 * Keeps the map screen's shared state: the markers to draw, the bottom sheet heights and the
 * camera position the map reads. It exposes these as read-only flows or Compose state for the UI
 * to observe. Setting markers can first move the camera. A list is framed by its bounding box, and
 * a single item is centred at a fixed zoom. The new marker list is then emitted. All animated
 * camera moves run for 300 ms on the main dispatcher through the shared cameraPositionState.
 */
package talvora.city.module.location.services

import android.content.Context
import android.util.TypedValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import talvora.city.sdk.location.models.ILocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class LocationMapService(
    private val context: Context
) {
    val visibleMarkersLimit: Int = 100

    private val _markerState = MutableStateFlow<List<ILocation>>(emptyList())
    val markerState: StateFlow<List<ILocation>> = _markerState

    val viewHeightState = mutableStateOf(0.dp)

    fun setMapMarkers(items: List<ILocation>, updateCamera: Boolean = true) {
        if (updateCamera) {
            // Uses 32 dp of edge padding here rather than the 16 dp default of moveCameraToBounds,
            // so outer markers sit further from the map edges.
            moveCameraToBounds(items.map { LatLng(it.coordinate.latitude, it.coordinate.longitude) }, 32.dp)
        }
        // A MutableStateFlow's tryEmit always succeeds and replaces the value, and collectors are
        // not notified again when the new list equals the current one.
        _markerState.tryEmit(items)
    }

    fun setMapMarker(item: ILocation, updateCamera: Boolean = true) {
        if (updateCamera) {
            moveCamera(LatLng(item.coordinate.latitude, item.coordinate.longitude))
        }
        // Replaces the whole marker list, so any markers set before are dropped.
        _markerState.tryEmit(listOf(item))
    }

    /**
     * Null means no maximum height has been set.
     */
    private val _bottomSheetMaxState = MutableStateFlow<Dp?>(null)
    val bottomSheetMaxState: StateFlow<Dp?> = _bottomSheetMaxState

    private val _bottomSheetPeakState = MutableStateFlow(200.dp)
    val bottomSheetPeakState: StateFlow<Dp> = _bottomSheetPeakState

    private val _bottomSheetMinState = MutableStateFlow(60.dp)
    val bottomSheetMinState: StateFlow<Dp> = _bottomSheetMinState

    /**
     * A min left out keeps the current one; a max left out means no maximum.
     */
    fun setBottomSheetHeights(peak: Dp, min: Dp? = null, max: Dp? = null) {
        _bottomSheetPeakState.tryEmit(peak)
        min?.let { _bottomSheetMinState.tryEmit(it) }
        _bottomSheetMaxState.tryEmit(max)
    }

    var homeCameraPosition: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(53.5051458, 13.2622326), 11F)
    /**
     * The map observes this object, so assigning its position or animating it moves the visible
     * camera.
     */
    var cameraPositionState: CameraPositionState = CameraPositionState(homeCameraPosition)

    fun moveToHomePosition() {
        // The camera jumps straight to the home position without animation.
        cameraPositionState.position = homeCameraPosition
    }

    fun moveCameraToBounds(items: List<LatLng>, padding: Dp = 16.dp) {
        // LatLngBounds.Builder.build throws when no point was included, so an empty list must
        // return before building.
        if (items.isEmpty()) return
        val boundsBuilder = LatLngBounds.Builder()
        for (location in items) {
            boundsBuilder.include(location)
        }

        val bounds = boundsBuilder.build()
        // newLatLngBounds takes its padding in pixels, so the dp value is scaled by display
        // density; for example, 32 dp at density 2.0 gives 64 px.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            bounds, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, padding.value,
                context.resources.displayMetrics
            ).roundToInt()
        )

        // animate is a suspend function that must run on the main thread, so it is launched on
        // Dispatchers.Main.
        CoroutineScope(Dispatchers.Main).launch {
            cameraPositionState.animate(cameraUpdate, 300)
        }
    }

    fun moveCamera(position: LatLng, zoom: Float = 14F) {
        // With the default zoom of 14, the camera is centred on the position.
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position, zoom))

        CoroutineScope(Dispatchers.Main).launch {
            cameraPositionState.animate(cameraUpdate, 300)
        }
    }
}
