/*
 * An immutable snapshot of the detail screen that holds a loading flag and the map marker
 * positions.
 */
package com.talvora.module.trip.ui.screens.departures.detail

import com.google.android.gms.maps.model.LatLng

data class DepartureDetailScreenState(
    val isLoading: Boolean = false,
    val mapMarkerList: List<LatLng> = emptyList()
)
