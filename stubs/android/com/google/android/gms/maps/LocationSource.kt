/*
 * Stand-in for com.google.android.gms.maps.LocationSource of play-services-maps, whose map needs
 * Google Play services that are not here: what feeds a map's my-location layer. The map activates
 * it with a listener while the layer is shown and deactivates it afterwards.
 */
package com.google.android.gms.maps

import android.location.Location

interface LocationSource {
    fun activate(listener: OnLocationChangedListener)
    fun deactivate()

    fun interface OnLocationChangedListener {
        fun onLocationChanged(location: Location)
    }
}
