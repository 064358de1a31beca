/*
 * The icon of each transport type that a partial route names, for its map marker and its row in
 * the trip detail.
 */
package com.talvora.module.trip.utils

import androidx.annotation.DrawableRes
import com.talvora.module.trip.R
import talvora.city.trip.models.DirectionsType

@DrawableRes
fun DirectionsType.getIconResForType(): Int = when (this) {
    DirectionsType.RUN -> R.drawable.ic_directions_walk_24pt
    DirectionsType.SUBWAY -> R.drawable.ic_transport_type_subway_24pt
    DirectionsType.BUS -> R.drawable.ic_transport_type_bus_24pt
    DirectionsType.TRANSIT -> R.drawable.ic_directions_railway_24pt
    DirectionsType.TAXI -> R.drawable.ic_transport_type_taxi_24pt
    DirectionsType.SEAT_NORMAL -> R.drawable.ic_airline_seat_recline_normal_24pt
    DirectionsType.UNKNOWN -> R.drawable.ic_transport_type_other_24pt
}

@JvmName("iconResForType")
@DrawableRes
fun getIconResForType(type: DirectionsType): Int = type.getIconResForType()
