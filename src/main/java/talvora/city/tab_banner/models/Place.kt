/*
 * Immutable value holding an id, a display name and an omc string.
 */
package talvora.city.tab_banner.models

data class Place(
    val id: String,
    val name: String,
    val omc: String
)
