/*
 * Holds a content category's id, display name and optional image URL.
 */
package talvora.mobile.services.models.models

data class ContentCategory(
    val id: String,
    val displayName: String,
    val imageUrl: String?,
)
