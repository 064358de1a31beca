/*
 * Shows an editable hour and minute pair as two outlined number fields and reports each accepted
 * edit as a Calendar. Each field keeps its own TextFieldValue state. A keystroke is normalised
 * through TimeUtils and combined with the other field's current text into a TimeItem. That item is
 * written into a Calendar based on time, and the edit is stored and passed to onTimeChanged only
 * when validator returns true. Each field's focus is observed through its interaction source so
 * its text is fully selected on entry, and the keyboard Done action moves from the hour field
 * onward and then ends input on the minute field.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker.time

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import java.util.Calendar

/**
 * time seeds the fields and is the base for every Calendar built here; validator gates every typed
 * edit, and onTimeChanged receives only the results it accepted, plus the final value on the
 * minute field's Done.
 */
@Composable
internal fun TimeDigitalDisplay(
    time: Calendar,
    modifier: Modifier,
    readOnly: Boolean,
    onTimeChanged: (Calendar) -> Unit,
    validator: (Calendar) -> Boolean
) {
    // Remembered without a key, so the fields are seeded from time only on first composition; a
    // later, different time does not reset the displayed text.
    val timeItem = remember { mutableStateOf(TimeItem.fromCalendar(time)) }

    // Once editing starts, this text is what the minute field parses with toInt to get the hour
    // when it builds a new time.
    val hour = remember { mutableStateOf(TextFieldValue(TimeUtils.getValidHourString(timeItem.value.hour.toString()))) }
    // Likewise, the hour field reads the minute back from this text.
    val minute =
        remember { mutableStateOf(TextFieldValue(TimeUtils.getValidMinuteString(timeItem.value.minute.toString()))) }

    // The controller may be null, which is why both Done handlers call hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Separate sources let each field's focus be observed on its own; each is handed to its text
    // field, which emits the focus interactions collected below.
    val hourInteractionSource = remember { MutableInteractionSource() }
    val minuteInteractionSource = remember { MutableInteractionSource() }
    val isHourFocused by hourInteractionSource.collectIsFocusedAsState()
    val isMinuteFocused by minuteInteractionSource.collectIsFocusedAsState()
    // Runs again whenever the hour field's focus flips. On gaining focus the whole text is
    // selected, e.g. "09" gets TextRange(0, 2), so the next digit replaces it. On losing focus the
    // selection collapses to the start.
    LaunchedEffect(isHourFocused) {
        hour.value = hour.value.copy(
            selection = if (isHourFocused) TextRange(
                start = 0,
                end = hour.value.text.length
            ) else TextRange.Zero
        )
    }
    // Same select-all-on-focus rule, applied to the minute field.
    LaunchedEffect(isMinuteFocused) {
        minute.value = minute.value.copy(
            selection = if (isMinuteFocused) TextRange(
                start = 0,
                end = minute.value.text.length
            ) else TextRange.Zero
        )
    }

    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.select_time),
            modifier = Modifier.padding(vertical = 20.dp)
        )
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // If TimeUtils' result cannot be parsed as an integer, the handler returns early, so
            // the field keeps its previous value and nothing is reported. Otherwise the new hour
            // is paired with the minute text, applied to time and checked by validator; on
            // rejection the state is not updated, so the typed character is discarded. Done hides
            // the keyboard and moves focus to the next focusable element.
            OutlinedTextField(
                value = hour.value,
                onValueChange = { newText ->
                    val input = TimeUtils.getValidHourString(newText.text)
                    val inputHour = input.toIntOrNull() ?: return@OutlinedTextField
                    val newItem = TimeItem.fromValues(
                        hour = inputHour,
                        minute = minute.value.text.toInt()
                    )
                    val newTime = TimeUtils.setTimeToCalendar(newItem, time)
                    if (validator(newTime)) {
                        // The normalised string replaces the raw input, so the field shows what
                        // TimeUtils returned rather than exactly what was typed.
                        hour.value = TextFieldValue(
                            text = input,
                            selection = TextRange(input.length) // Cursor am Ende
                        )
                        // Called after the field state is updated, so the caller receives the same
                        // hour the field now shows.
                        onTimeChanged(newTime)
                    }
                },
                modifier = Modifier
                    .height(75.dp)
                    .width(95.dp),
                readOnly = readOnly,
                textStyle = GlobalTheme.typography.headlineLarge,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                ),
                singleLine = true,
                interactionSource = hourInteractionSource,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = GlobalTheme.colors.background,
                    unfocusedContainerColor = GlobalTheme.colors.background,
                    disabledContainerColor = GlobalTheme.colors.background,
                    focusedBorderColor = GlobalTheme.colors.primary,
                    unfocusedBorderColor = GlobalTheme.colors.background
                )
            )
            // Centred on its own while the row aligns the fields to the top.
            Text(
                text = ":",
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = GlobalTheme.typography.headlineLarge
            )
            // Mirrors the hour field, taking the hour from the hour field's text. Its Done action
            // hides the keyboard, clears focus and reports a Calendar built from both fields'
            // texts through TimeItem.toCalendar, without calling validator again.
            OutlinedTextField(
                value = minute.value,
                onValueChange = { newText ->
                    val input = TimeUtils.getValidMinuteString(newText.text)
                    val inputMinute = input.toIntOrNull() ?: return@OutlinedTextField
                    val newItem = TimeItem.fromValues(
                        hour = hour.value.text.toInt(),
                        minute = inputMinute
                    )
                    val newTime = TimeUtils.setTimeToCalendar(newItem, time)
                    if (validator(newTime)) {
                        // Only accepted minutes reach the state; a rejected edit leaves the
                        // previous text in place.
                        minute.value = TextFieldValue(
                            text = input,
                            selection = TextRange(input.length) // Cursor am Ende
                        )
                        // Receives the same Calendar that validator just accepted.
                        onTimeChanged(newTime)
                    }
                },
                modifier = Modifier
                    .height(75.dp)
                    .width(95.dp),
                readOnly = readOnly,
                textStyle = GlobalTheme.typography.headlineLarge,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        val newItem = TimeItem.fromValues(
                            hour = hour.value.text.toInt(),
                            minute = minute.value.text.toInt()
                        )
                        val newTime = newItem.toCalendar(time)
                        onTimeChanged(newTime)
                    }
                ),
                singleLine = true,
                interactionSource = minuteInteractionSource,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = GlobalTheme.colors.background,
                    unfocusedContainerColor = GlobalTheme.colors.background,
                    disabledContainerColor = GlobalTheme.colors.background,
                    focusedBorderColor = GlobalTheme.colors.primary,
                    unfocusedBorderColor = GlobalTheme.colors.background
                )
            )
        }
    }
}
