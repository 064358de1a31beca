/*
 * The address of a car-sharing station as the location API sends it; every part may be missing.
 */
package talvora.city.sdk.location.models.carsharing

data class LocationCarsharingAddress(
    val street: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
)
