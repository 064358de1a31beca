/*
 * Describes a content source whose imageUrl, type and link may be absent.
 */
package talvora.mobile.services.models.models

data class ContentSource(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val type: String?,
    val link: String?,
)
