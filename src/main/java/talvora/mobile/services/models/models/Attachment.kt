/*
 * Holds one attachment's metadata as an immutable value; both timestamps default to null when the
 * caller leaves them out.
 */
package talvora.mobile.services.models.models

import java.time.ZonedDateTime

data class Attachment(
    val id: String,
    val fileName: String,
    val mimeType: String,
    val description: String?,
    val sourceUrl: String,
    val thumbnailUrl: ImageSource.Url?,
    val createdBy: String,
    val updatedBy: String?,
    val updatedAt: ZonedDateTime? = null,
    val createdAt: ZonedDateTime? = null
)
