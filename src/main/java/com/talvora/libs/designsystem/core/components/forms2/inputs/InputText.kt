/*
 * Wraps a Material 3 OutlinedTextField as a full-width form input. It can take its error state
 * from an optional ValidationController, act as a tap target instead of an editable field, and
 * enforce a maximum length with a visible counter. Each recomposition pushes the current value
 * into the controller and, when validate is true, asks it to validate before hasError and
 * errorMessage are read from it. Edits pass a length check before reaching the caller's
 * onValueChange, and the field always shows the value it is given, so the caller owns the text.
 */
package com.talvora.libs.designsystem.core.components.forms2.inputs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every field built here fills the available width; the text field's modifier chain starts from
 * this.
 */
fun Modifier.fieldModifier(): Modifier = this.fillMaxWidth()

@Composable
fun InputText(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    controller: ValidationController<String>? = null,
    validate: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null,
    maxLength: Int? = null
) {
    // Runs on every recomposition, so the controller holds the current value before hasError is
    // read further down.
    controller?.value = value

    // Validation runs only when validate is true and a controller exists; the return value of
    // isValid is not used here, and hasError is read afterwards.
    if (validate && controller != null) {
        controller.isValid()
    }

    val focusManager = LocalFocusManager.current

    val clickModifier =
        if (onClick != null) {
            Modifier.clickable { onClick() }
        } else {
            Modifier
        }

    // A controller in error replaces the caller's supportingText with its errorMessage, or with an
    // empty Text when that message is null.
    val computedSupportingText: @Composable (() -> Unit)? =
        if (controller != null && controller.hasError) {
            {
                Text(
                    text = controller.errorMessage ?: "",
                )
            }
        } else {
            supportingText
        }

    // Kept across recompositions and changed only by accepted edits, so the counter shows the
    // length of the last accepted edit.
    val valueLength = remember {
        mutableIntStateOf(value.length)
    }

    // Rebuilt when the controller, limit, value or callback changes. An edit longer than maxLength
    // is dropped, not truncated: with maxLength 5, typing into "abcde" gives "abcdef", which fails
    // the check, so onValueChange is not called and the field keeps "abcde". A null maxLength
    // accepts every edit.
    val checkedOnValueChange = remember(controller, maxLength, value, onValueChange) {
        { newValue: String ->
            if (maxLength == null || newValue.length <= maxLength) {
                valueLength.value = newValue.length
                controller?.value = newValue
                onValueChange(newValue)
            }
        }
    }

    val baseModifier =
        Modifier
            .fieldModifier()
            .onFocusChanged {
                // A read-only field drops focus on every focus change it receives.
                if (readOnly) {
                    focusManager.clearFocus()
                }

                // Clickable fields behave like buttons: drop the focus and forward the click.
                if (it.isFocused && onClick != null && !readOnly) {
                    // Clearing focus is queued on the main dispatcher rather than run inside the
                    // focus callback, and onClick is called straight after, so the click fires
                    // before focus is actually cleared.
                    CoroutineScope(Dispatchers.Main).launch {
                        focusManager.clearFocus()
                    }
                    onClick()
                }
            }

    // Clickable, editable fields show a chevron unless the caller supplied a trailing icon; the
    // chevron has an empty content description.
    val computedTrailingIcon: @Composable (() -> Unit)? =
        if (onClick != null && !readOnly) {
            if (trailingIcon == null) {
                {
                    Icon(
                        imageVector = Icons.Rounded.ChevronRight,
                        contentDescription = "",
                    )
                }
            } else {
                trailingIcon
            }
        } else {
            trailingIcon
        }

    // A controller's hasError overrides the isError parameter, which only applies when there is no
    // controller.
    val isError = controller?.hasError ?: isError
    val borderColor = GlobalTheme.colors.strokeHighEmphasis

    // Only the unfocused border takes the theme's high-emphasis stroke; every other colour keeps
    // the Material default.
    val colors =
        OutlinedTextFieldDefaults.colors(
            unfocusedBorderColor = borderColor,
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = checkedOnValueChange,
            modifier = baseModifier,
            enabled = enabled,
            readOnly = readOnly || onClick != null,
            textStyle = textStyle,
            label = label,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = computedTrailingIcon,
            prefix = prefix,
            suffix = suffix,
            supportingText = computedSupportingText,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            colors = colors,
        )
        // The counter appears only when a limit is set, as accepted length over maximum, for
        // example "3 / 10".
        if (maxLength != null) {
            Text(
                "${valueLength.value} / $maxLength",
                modifier = Modifier.padding(4.dp),
                style = GlobalTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun DsTextFieldPreview() {
}
