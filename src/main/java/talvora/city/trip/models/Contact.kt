/*
 * Holds phone, mail and url contact fields, all required non-null strings.
 */
package talvora.city.trip.models

data class Contact(
    val phone: String,
    val mail: String,
    val url: String
)
