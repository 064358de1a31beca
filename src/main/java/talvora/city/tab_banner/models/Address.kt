/*
 * Postal address; all four fields are non-null strings.
 */
package talvora.city.tab_banner.models

data class Address(
    val street: String,
    val postalCode: String,
    val city: String,
    val country: String
)
