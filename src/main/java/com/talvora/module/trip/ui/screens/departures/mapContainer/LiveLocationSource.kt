/*
 * Bridges the fused location provider to a Google Maps location layer: the map calls activate with
 * its listener, high-accuracy updates then arrive on the main looper and each fix is passed to
 * that listener until deactivate unregisters the callback and drops it.
 */
package com.talvora.module.trip.ui.screens.departures.mapContainer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.LocationSource

class LiveLocationSource(private val context: Context) : LocationSource {
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Requests high-accuracy fixes every 1000 × 2 = 2000 ms.
     */
    private val locationRequest = LocationRequest.Builder(
        Priority.PRIORITY_HIGH_ACCURACY,
        1000L * 2,
    ).build()
    private var listener: LocationSource.OnLocationChangedListener? = null

    /**
     * activate assumes location permission was already granted, since nothing in this class checks
     * it.
     */
    @SuppressLint("MissingPermission")
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        this.listener = listener

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper(),
        )
    }

    override fun deactivate() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        listener = null
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Results with no last location are skipped, so the listener only ever receives
            // non-null fixes.
            val location = locationResult.lastLocation ?: return
            listener?.onLocationChanged(location)
        }
    }
}
