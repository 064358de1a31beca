/*
 * Renders a single-line task entry on the theme's surface background, built on DsTextField and
 * driven by a String form controller that owns the text state and validation. A drag-handle icon
 * sits before the input and a close icon after it. Tapping the close icon is the only action wired
 * here, and it is forwarded to the optional onClick callback.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * Displays task create field
 * Includes the given [controller] which handles internal states and form validation
 *
 * @param controller [FormFieldController]
 * @param modifier [Modifier]
 * @param enabled Controls the enabled state of the text field. When `false`, the text field will be
 * neither editable nor focusable, the input of the text field will not be selectable, visually text
 * field will appear in the disabled UI state.
 * @param readOnly Controls the editable state of the text field. When `true`, the text field cannot
 * be modified. However, a user can focus it and copy text from it. Read-only text fields are
 * usually used to display pre-filled forms that the user can not edit. By default, the field is editable.
 * @param onClick callback which gets called to create a new item
 */
object TaskCreateField {
    /**
     * Invoking the object like a function, as TaskCreateField(controller), renders the field;
     * enabled and readOnly are passed through unchanged to DsTextField.
     */
    @Composable
    operator fun invoke(
        controller: FormFieldController<String>,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        onClick: (() -> Unit)? = null
    ){
        // The background is chained after the caller's modifier, so any padding the caller adds
        // there is drawn inside the surface colour.
        Column(
            modifier = modifier.background(GlobalTheme.colors.surface)
        ){
            // The leading drag-handle icon is decoration only; no drag gesture is attached to it
            // here.
            DsTextField(
                controller = controller,
                enabled = enabled,
                readOnly = readOnly,
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = GlobalTheme.icons.dragHandle),
                        contentDescription = stringResource(id = R.string.design_system_task_group_drag_task_content_descpription)
                    )
                },
                trailingIcon = {
                    Column (
                        modifier = Modifier
                            .clickable { onClick?.invoke() }

                    ) {
                        // The click target is the wrapping Column, sized to this icon; when
                        // onClick is null a tap is still accepted but does nothing.
                        Icon(
                            painter = painterResource(id = GlobalTheme.icons.close),
                            contentDescription = stringResource(id = R.string.design_system_task_group_delete_task_content_descpription)
                        )
                    }
                }
            )
        }
    }
}
