/*
 * Stand-in for play-services-location (FusedLocationProviderClient, LocationServices,
 * LocationRequest, Priority, LocationCallback, LocationResult), whose fused provider needs Google
 * Play services that are not here. The device stands still at the position of the app setting
 * `standin_device_location` (a string resource "latitude,longitude"); without it there is no fix,
 * as on a device that has none. lastLocation answers that fix; requestLocationUpdates hands it to
 * the callback on the given looper once, until removeLocationUpdates.
 */
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context.applicationContext)
}

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}

class LocationRequest private constructor(val priority: Int, val intervalMillis: Long) {
    class Builder(private val priority: Int, private val intervalMillis: Long) {
        fun build() = LocationRequest(priority, intervalMillis)
    }
}

class LocationResult internal constructor(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}

class FusedLocationProviderClient internal constructor(private val context: Context) {

    private val handlers = HashMap<LocationCallback, Handler>()

    val lastLocation: Task<Location?> get() = Tasks.forResult(currentFix())

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        val handler = Handler(looper)
        synchronized(handlers) { handlers[callback] = handler }
        currentFix()?.let { fix ->
            handler.post {
                if (synchronized(handlers) { handlers[callback] === handler }) callback.onLocationResult(LocationResult(listOf(fix)))
            }
        }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        synchronized(handlers) { handlers.remove(callback) }
        return Tasks.forResult(null)
    }

    private fun currentFix(): Location? {
        val id = context.resources.getIdentifier(SETTING, "string", context.packageName)
        val value = if (id != 0) context.getString(id) else return null
        val parts = value.split(',').mapNotNull { it.trim().toDoubleOrNull() }
        if (parts.size != 2) return null
        return Location("fused").apply {
            latitude = parts[0]
            longitude = parts[1]
            accuracy = 10f
            time = System.currentTimeMillis()
        }
    }

    private companion object {
        const val SETTING = "standin_device_location"
    }
}
