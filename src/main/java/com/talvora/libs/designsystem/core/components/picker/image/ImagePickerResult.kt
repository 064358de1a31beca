/*
 * Pairs a picked image's Uri with its display file name.
 */
package com.talvora.libs.designsystem.core.components.picker.image

import android.net.Uri

data class ImagePickerResult(
    val uri: Uri,
    val fileName: String,
)
