/*
 * Postal address whose four fields are all required non-null strings.
 */
package talvora.city.trip.models

data class Address(
    /**
     * Street name + house number.
     */
    val street: String,
    val postalCode: String,
    val city: String,
    val country: String
)
