/*
 * Derives a parking lot's traffic-light status and free-space label from its capacity and free
 * count, returning null when either is missing.
 */
package talvora.city.module.location.utils

import android.content.Context
import talvora.city.module.location.ui.components.StatusView
import talvora.city.sdk.location.models.LocationParking

fun LocationParking.getStatus(): StatusView.State? =
    if (capacity != null && unassignedParking != null) {
        // The ratio is the occupied share. With capacity 100, 30 free gives 0.7 (GREEN), 10 free
        // gives 0.9 (ORANGE) and none free gives 1.0 (RED). More free spaces than capacity gives a
        // negative share, which counts as GREEN.
        when {
            ((capacity!!.toFloat() - unassignedParking!!) / capacity!!) <= .0f -> StatusView.State.GREEN
            ((capacity!!.toFloat() - unassignedParking!!) / capacity!!) in 0.0f..0.8f -> StatusView.State.GREEN
            ((capacity!!.toFloat() - unassignedParking!!) / capacity!!) < 1.0f -> StatusView.State.ORANGE
            else -> StatusView.State.RED
        }
    } else {
        null
    }

fun LocationParking.getText(context: Context): String? =
    if (capacity != null && unassignedParking != null) {
        "$unassignedParking frei"
    } else {
        null
    }
