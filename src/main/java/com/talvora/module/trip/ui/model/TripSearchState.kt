/*
 * Holds the immutable state of a trip search: chosen time and endpoints, location suggestions, the
 * latest search result, a loading flag and transport preferences.
 */
package com.talvora.module.trip.ui.model

import talvora.city.trip.models.ClientTripSettings
import talvora.city.trip.models.Location
import talvora.city.trip.models.TransportType
import talvora.city.trip.models.TripResponse
import java.time.ZonedDateTime

/**
 * Every field has a default, so TripSearchState() is the empty state, with null meaning nothing
 * chosen or no result yet; copy() changes single fields and keeps the rest.
 */
data class TripSearchState(
    val chosenTime: ZonedDateTime? = null,
    val chosenStart : Location? = null,
    val chosenDestination : Location? = null,
    val queriedLocations : List<Location> = emptyList(),
    val recentLocations : List<Location> = emptyList(),
    val tripSearchResult : TripResponse? = null,
    val isLoading : Boolean = false,
    val preferredTransportType : List<TransportType> = emptyList(),
    val clientSettings : ClientTripSettings = ClientTripSettings()
)
