/*
 * Carries one contact-form submission and the route its sender prefers.
 */
package talvora.city.sdk.new_sw.models.contact

data class Contact(
    val name: String,
    val preferredContactRoute: PreferredContactType,
    val mail: String?,
    val phone: String?,
    val message: String
)
