/*
 * Binds a themed switch to a boolean form field controller, so that toggling writes the new state
 * straight back to the controller's value.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
public fun SwitchField(
    controller: FormFieldController<Boolean>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The track colours come from the global theme: primary when the switch is on and neutral
    // container when it is off.
    val colors =
        SwitchDefaults.colors(
            checkedTrackColor = GlobalTheme.colors.primary,
            uncheckedTrackColor = GlobalTheme.colors.neutralContainer
        )
    Switch(
        checked = (controller.value),
        onCheckedChange = { controller.value = it },
        modifier = modifier,
        enabled = enabled,
        colors = colors
    )
}
