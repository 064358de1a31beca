/*
 * A full-width Material 3 outlined text field bound to a FormFieldController of String. The field
 * shows the controller's value and writes every edit back to it, which runs the controller's
 * validators. While the controller holds an error, the field is drawn in its error state and the
 * error message takes the place of the supporting text under the field. With an onClick the field
 * turns into a read-only tap target that shows a chevron unless a trailing icon is given. The
 * bottom slot is drawn below the field and its supporting text.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

import com.talvora.libs.designsystem.core.components.forms.FormFieldController

object DsTextField {

    @Composable
    operator fun invoke(
        controller: FormFieldController<String>,
        modifier: Modifier = Modifier,
        label: (@Composable () -> Unit)? = null,
        placeholder: (@Composable () -> Unit)? = null,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        prefix: (@Composable () -> Unit)? = null,
        supportingText: (@Composable () -> Unit)? = null,
        bottom: (@Composable () -> Unit)? = null,
        singleLine: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        onClick: (() -> Unit)? = null
    ) {
        val error = controller.error
        val interactionSource = remember { MutableInteractionSource() }

        // The text field takes the touch itself, so a click is read from its interactions: a
        // press that is released on the field, not one cancelled by a scroll.
        if (onClick != null) {
            val currentOnClick by rememberUpdatedState(onClick)
            LaunchedEffect(interactionSource) {
                interactionSource.interactions.collect {
                    if (it is PressInteraction.Release) currentOnClick()
                }
            }
        }

        Column(modifier = modifier) {
            OutlinedTextField(
                value = controller.value,
                onValueChange = { controller.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                readOnly = readOnly || onClick != null,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon
                    ?: if (onClick != null) ComposableSingletonsDsTextField.lambda1464826091 else null,
                prefix = prefix,
                supportingText = if (error != null) {
                    { Text(text = error) }
                } else {
                    supportingText
                },
                isError = error != null,
                keyboardOptions = keyboardOptions,
                singleLine = singleLine,
                interactionSource = interactionSource
            )
            bottom?.invoke()
        }
    }
}
