/*
 * Holds a street's reminder entry, with its push flag, id, title and district.
 */
package talvora.city.garbage.services.api

data class StreetReminder(
    val pushActive: Boolean,
    val id: Int,
    val title: String,
    val district: String
)
