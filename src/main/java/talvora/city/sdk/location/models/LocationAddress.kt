/*
 * Holds a postal address and formats it as one display line.
 */
package talvora.city.sdk.location.models

/**
 * Address
 *
 * Address of the stop
 */
data class LocationAddress(
    /**
     * Street
     *
     * Contains street and house number
     */
    val street: String?,

    /**
     * Post code
     */
    val postalCode: String,

    /**
     * City name
     */
    val city: String,

    /**
     * Country ISO code
     *
     * Optional
     */
    val country: String?
) {

    /**
     * Address to a human based format string
     *
     * @return Address in a human readable format
     */
    fun toDefaultAddressFormat(): String {
        // Street "Main St 1", postal code "12345" and city "Town" give "Main St 1, 12345 Town"; a
        // null street gives ", 12345 Town"; country is never shown.
        return "${if (street != null) "$street" else ""}, $postalCode $city"
    }
}
