/*
 * Image field value whose Uri and name both default to null when left out.
 */
package talvora.mobile.services.models.models.file

import android.net.Uri

data class ImageFieldValue(
    val imageUri: Uri? = null,
    val imageName: String? = null
)
