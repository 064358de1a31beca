/*
 * Lists the two sources an image picker selection can come from: the device gallery or a newly
 * captured photo.
 */
package com.talvora.libs.designsystem.core.components.picker.image

/**
 * Represents the state of image selection in an image picker.
 *
 * @property PICK_FROM_GALLERY Indicates the user is selecting an image from device gallery.
 * @property TAKE_PHOTO Indicates the user is selecting to capture a new photo.
 */
enum class DsImagePickerSelectionState {
    PICK_FROM_GALLERY,
    TAKE_PHOTO
}
