/*
 * Renders a form field that lets the user pick, show, replace and delete one image, bound to a
 * FormFieldController of ImageFieldValue. The field only reads the controller. Its value chooses
 * between a tappable placeholder and the cached image with a name caption, and hasError() switches
 * the border, the placeholder and a required-field message to the error colour. Picks and
 * deletions are handed out through DsImageFieldCallback, so what is shown changes only when the
 * caller changes the controller's value. A remembered flag decides when the picker dialog is
 * composed, and both the placeholder and the Update button set it.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.imageField

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.components.picker.image.DsImagePickerDialog
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerResult
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.mobile.services.models.models.ImageSource
import talvora.mobile.services.models.models.file.ImageFieldValue

/**
 * Each recomposition reads controller.value and controller.hasError() again. Apart from the dialog
 * flag, nothing about the image is kept inside this composable.
 */
@Composable
fun ImageField(
    modifier: Modifier = Modifier,
    controller: FormFieldController<ImageFieldValue?>,
    imagePickerService: ImagePickerService,
    callback: DsImageFieldCallback,
    title: String? = null
) {
    // The dialog flag survives recomposition through remember but belongs to this call site, so it
    // starts as false again whenever the field re-enters the composition.
    val dialog = remember { mutableStateOf(false) }
    // The picker dialog exists only while the flag is true, and it receives the MutableState
    // object itself rather than its current value.
    if (dialog.value) {
        // The chosen result is forwarded unchanged, and a null result, when no image was picked,
        // is dropped. ImageField neither stores it nor writes the controller, so the new image
        // appears only after the caller updates controller.value.
        val onSelect: (ImagePickerResult?) -> Unit = {
            it?.let { result -> callback.onSelect(result) }
        }

        DsImagePickerDialog(
            dialog,
            imagePickerService,
            onSelect
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(vertical = 16.dp),
                style = GlobalTheme.typography.titleLarge
            )
        }
        // The same error check drives the border here, the placeholder tint and the message under
        // the box, so all three switch together.
        val borderColor = if (controller.hasError()) {
            GlobalTheme.colors.error
        } else {
            GlobalTheme.colors.strokeHighEmphasis
        }
        // The image area is full width with a fixed 213 dp height. The content Column and the
        // caption Box are stacked inside it, and the caption is drawn on top.
        Box(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(4.dp),
                )
                .fillMaxWidth()
                .height(213.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With an imageUri set, the area shows the image and is not clickable. Replacing
                // the image then goes through the Update button below.
                if (controller.value?.imageUri != null) {
                    // controller.value is read a second time here, and the !! relies on the null
                    // check on the line above.
                    val imageUri = controller.value?.imageUri!!

                    val model = ImageSource.Uri(imageUri)
                    val contentDescription = ""

                    CachedImage(
                        source = model,
                        contentDescription = contentDescription
                    )
                } else {
                    // Without an imageUri, the whole area becomes the tap target that opens the
                    // picker.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                dialog.value = true
                            },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Both branches draw the same add icon and label. They differ only in the
                        // tint assigned to iconColor.
                        val iconColor: Color
                        if (controller.hasError()) {
                            iconColor = GlobalTheme.colors.error
                            Icon(
                                painter = painterResource(id = GlobalTheme.icons.add),
                                contentDescription = stringResource(id = R.string.design_system_content_description_add_picture),
                                tint = iconColor
                            )
                            Text(
                                text = stringResource(id = R.string.design_system_add),
                                color = iconColor,
                                style = GlobalTheme.typography.labelLarge
                            )
                        } else {
                            iconColor = GlobalTheme.colors.strokeHighEmphasis
                            Icon(
                                painter = painterResource(id = GlobalTheme.icons.add),
                                contentDescription = stringResource(id = R.string.design_system_content_description_add_picture),
                                tint = iconColor
                            )
                            Text(
                                text = stringResource(id = R.string.design_system_add),
                                color = iconColor,
                                style = GlobalTheme.typography.labelLarge
                            )
                        }
                    }
                }
            }
            // Image name caption drawn over the bottom of the image area
            controller.value?.imageName?.let { imageName ->
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The caption appears whenever imageName is non-null, even if imageUri is null
                    // and the placeholder lies beneath it. Clipping to the 4 dp shape keeps the
                    // scrim corners inside the border.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(4.dp)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The weights split the 213 dp height 0.8 to 0.2. The scrim row therefore
                        // fills the bottom fifth, about 42.6 dp, with the spacer pushing it down.
                        Spacer(Modifier.weight(0.8f))
                        Row(
                            modifier = Modifier
                                .background(GlobalTheme.colors.neutralImageScrim)
                                .weight(0.2f)
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The white caption text sits on the scrim row's background rather
                            // than directly on the image.
                            Text(
                                text = imageName,
                                color = Color.White,
                                style = GlobalTheme.typography.labelLarge
                            )
                        }
                    }
                }
            }
        }
        // The required-field message appears under the box whenever hasError() is true, whether or
        // not an image is set.
        if (controller.hasError()) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.textfield_error_required),
                color = GlobalTheme.colors.error,
                style = GlobalTheme.typography.labelMedium
            )
        }
        // Delete and Update are offered only once an image is set. They share the row width left
        // after the 12 dp spacer in a 0.3 to 0.7 ratio. For example, a 360 dp row leaves 348 dp,
        // so Delete gets about 104 dp and Update about 244 dp.
        if (controller.value?.imageUri != null) {
            Row(
                modifier = Modifier
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Delete only notifies the callback, and clearing the image is left to whoever
                // owns the controller.
                TextButton(
                    onClick = {
                        callback.onDelete()
                    },
                    modifier = Modifier
                        .background(
                            color = GlobalTheme.colors.negativeTonalContainer,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .weight(0.3f)
                ) {
                    Icon(imageVector = Icons.Rounded.Delete, contentDescription = "Delete Image Icon")
                    Text(text = stringResource(id = R.string.delete_image_button))
                }
                Spacer(Modifier.width(12.dp))
                // Update sets the same flag as the placeholder, so a replacement pick reaches
                // callback.onSelect exactly as the first pick did.
                TextButton(
                    onClick = {
                        dialog.value = true
                    },
                    modifier = Modifier
                        .background(
                            color = GlobalTheme.colors.primaryTonalContainer,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .weight(0.7f)
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Refresh,
                        contentDescription = "Update Image Icon",
                    )
                    Text(text = stringResource(id = R.string.update_image_button))
                }
            }
        }
    }
}
