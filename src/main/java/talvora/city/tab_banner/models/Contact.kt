package talvora.city.tab_banner.models

/**
 * The contact indicates where the user can reach out if any issue occurs
 */
data class Contact(
    val phone: String,
    val mail: String,
    val url: String,
)
