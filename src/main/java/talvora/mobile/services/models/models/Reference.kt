/*
 * Holds a linked item's id, name and deeplink, plus an optional image URL and description.
 */
package talvora.mobile.services.models.models

data class Reference(
    val id: String,
    val displayName: String,
    val deeplink: String,
    val imageUrl: String?,
    val description: String?,
)
