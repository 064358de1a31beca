/*
 * Callbacks an image field uses to report a picked image or a deletion.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.imageField

import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerResult

interface DsImageFieldCallback {
    fun onSelect(result: ImagePickerResult)
    fun onDelete()
}
