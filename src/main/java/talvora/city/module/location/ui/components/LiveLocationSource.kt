/*
 * Feeds a Google Map live device locations from the fused location provider. The map calls
 * activate, which stores its listener and starts high-accuracy updates on the main looper. Each
 * result's newest location is passed to that listener. deactivate stops the updates and drops the
 * listener, so each activate should be paired with a deactivate.
 */
package talvora.city.module.location.ui.components

import android.content.Context
import android.os.Looper

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.LocationSource

class LiveLocationSource(private val context: Context) : LocationSource {

    private var listener: LocationSource.OnLocationChangedListener? = null

    private val fusedLocationClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Requests high-accuracy updates about every 2000 milliseconds, the unit the builder's
     * interval uses.
     */
    private val locationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 2000)
            .build()

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // lastLocation can be null, and such results are skipped without notifying the
            // listener.
            locationResult.lastLocation?.let { location ->
                listener?.onLocationChanged(location)
            }
        }
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        this.listener = listener

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun deactivate() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        listener = null
    }
}
