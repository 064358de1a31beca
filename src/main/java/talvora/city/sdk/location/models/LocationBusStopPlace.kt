/*
 * Immutable value holder for a bus stop's id, name and omc.
 */
package talvora.city.sdk.location.models

data class LocationBusStopPlace(

    val id: String,

    val name: String,

    val omc: String

)
