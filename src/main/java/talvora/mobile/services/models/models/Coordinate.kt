/*
 * A geographic position in decimal degrees; both parts default to 0.0.
 */
package talvora.mobile.services.models.models

data class Coordinate(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)
