/*
 * Holds the whole state of the departures screen in one immutable value: loading status,
 * departures and stops, transport filters, the chosen time, search data and map data.
 */
package com.talvora.module.trip.ui.screens.departures.list

import com.google.android.gms.maps.model.LatLng

import talvora.city.trip.models.Departure
import talvora.city.trip.models.Location
import talvora.city.trip.models.Stop
import talvora.city.trip.models.TransportType
import talvora.mobile.services.models.models.Coordinate

import java.time.ZonedDateTime

/**
 * Every field has a default, so an empty constructor call gives a not-loading state with nothing
 * loaded and the chosen time set to the moment of creation.
 */
data class DepartureScreenState(
    val isLoading: Boolean = false,
    val departures: List<Departure>? = null,
    val stopsList: List<Stop>? = null,
    val preferredTransportType: List<TransportType> = emptyList(),
    val selectedDepartureTime: ZonedDateTime = ZonedDateTime.now(),
    val searchInput: String? = null,
    val mapMarkers: List<LatLng>? = null,
    val ownLocation: Coordinate? = null,
    val selectedLocation: Location? = null,
    val showSearchResults: Boolean = false,
    val searchResultList: List<Location>? = null
)
