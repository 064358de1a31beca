/*
 * A location's position in degrees, as the location API sends it with each place.
 */
package talvora.city.sdk.location.models

data class LocationCoordinate(
    val latitude: Double,
    val longitude: Double,
)
