/*
 * Renders a modal dialog, driven by a caller-owned Boolean state, that offers two ways to obtain
 * an image. Each option first closes the dialog and then delegates to the ImagePickerService. The
 * service's callback delivers a Uri or null. A non-null Uri is paired with a file name from the
 * same service and passed to onResult. Cancelling or dismissing only resets the state and never
 * calls onResult.
 */
package com.talvora.libs.designsystem.core.components.picker.image

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * A dialog that allows the user to pick an image from the gallery or take a photo.
 */
object DsImagePickerDialog {


    /**
     * Shows a dialog to pick an image from the gallery or take a photo.
     *
     * @param showDialog Whether the dialog should be shown.
     * @param imagePickerService The [ImagePickerService] to use for picking the image.
     * @param onResult Callback invoked with the picked image result or null if no image was picked.
     */
    @Composable
     operator fun invoke(
        showDialog: MutableState<Boolean>,
        imagePickerService: ImagePickerService,
        onResult: (ImagePickerResult?) -> Unit
    ) {
        // Nothing is composed while the state is false, so the caller opens the dialog by setting
        // showDialog to true, and every exit path writes it back to false.
        if (showDialog.value) {
            // The confirm slot stays empty because each option acts directly on click; only the
            // cancel button fills the dismiss slot.
            AlertDialog(
                onDismissRequest = { showDialog.value = false },
                confirmButton = { },
                dismissButton = {
                    DsButton(
                        DsButton.Configuration.Text,
                        stringResource(R.string.image_picker_choose_photo_dialog_cancel_button_title),
                        onClick = {
                            showDialog.value = false
                        }
                    )
                },
                title = { Text(text = stringResource(R.string.image_picker_choose_photo_dialog_title), style = GlobalTheme.typography.titleLarge) },
                text = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The state is cleared before takePhoto is called, and the outcome arrives
                        // later through the service callback rather than from this click handler.
                        DsButton(
                            DsButton.Configuration.Outlined,
                            stringResource(R.string.image_picker_choose_photo_dialog_take_photo_title),
                            onClick = {
                                showDialog.value = false
                                imagePickerService.takePhoto { uri ->
                                    onResult(
                                        uri?.let {
                                            // A null Uri is forwarded as null; otherwise the
                                            // fallback keeps fileName non-null, so a Uri whose
                                            // name cannot be resolved yields fileName "unknown".
                                            ImagePickerResult(
                                                uri = it,
                                                fileName = imagePickerService.getFileNameFromUri(it) ?: "unknown"
                                            )
                                        }
                                    )
                                }

                            },
                            modifier = Modifier
                                .fillMaxWidth()
                        )
                        // Mirrors the photo button but calls pickFromGallery; both paths share the
                        // same result mapping, so a change to one should be matched in the other.
                        DsButton(
                            DsButton.Configuration.Outlined,
                            stringResource(R.string.image_picker_choose_photo_dialog_choose_from_gallery_title),
                            onClick = {
                                showDialog.value = false
                                imagePickerService.pickFromGallery { uri ->
                                    onResult(
                                        uri?.let {
                                            // Same mapping as the camera path: a null Uri gives
                                            // onResult(null), otherwise the name comes from
                                            // getFileNameFromUri or falls back to "unknown".
                                            ImagePickerResult(
                                                uri = it,
                                                fileName = imagePickerService.getFileNameFromUri(it) ?: "unknown"
                                            )
                                        }
                                    )
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                        )
                    }
                },
            )
        }
    }
}
