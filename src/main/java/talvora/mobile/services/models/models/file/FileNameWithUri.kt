/*
 * Pairs a file name with an Android Uri, which may be null.
 */
package talvora.mobile.services.models.models.file

import android.net.Uri

data class FileNameWithUri(
    val fileName: String,
    val uri: Uri?
)
