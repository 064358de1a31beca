/*
 * Shows an optional date as a text field that opens a Material date picker dialog when clicked,
 * and writes the chosen day back into the controller as a ZonedDateTime. The controller's nullable
 * value is formatted with the given pattern into a new text controller on every composition, so
 * text in the field is never written back to the date. A remembered flag shows or hides the
 * dialog. Confirming a date or dismissing the dialog resets that flag. When the field is
 * clearable, the trailing slot can reset the value to null.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.dateTime

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField

import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

object DsDateFieldOptional {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        controller: FormFieldController<ZonedDateTime?>,
        modifier: Modifier = Modifier,
        clearable: Boolean = false,
        pattern: String = "dd.MM.yyyy",
        label: (@Composable () -> Unit)? = null,
        supportingText: (@Composable () -> Unit)? = null,
        readOnly: Boolean = false,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        enabled: Boolean = true,
        singleLine: Boolean = false
    ) {
        val date = controller.value
        // Remembered so the dialog stays open across recompositions. It starts hidden.
        val pickerVisibility = remember { mutableStateOf(false) }
        // A null value and a pattern that fails both give an empty field, for example null becomes
        // "".
        val dateText = date.toDateFormat(pattern) ?: ""
        val dateFormController = FormFieldController(dateText, emptyList(), false)

        if (pickerVisibility.value) {
            // This state exists only while the dialog is in composition, so each time the dialog
            // opens it starts again with no day selected.
            val datePickerState = rememberDatePickerState()
            // Keeps OK disabled until a day is picked.
            val confirmEnabled = derivedStateOf { datePickerState.selectedDateMillis != null }
            val onDismiss = remember { { pickerVisibility.value = false } }
            DatePickerDialog(
                onDismissRequest = { pickerVisibility.value = false },
                confirmButton = {
                    val onConfirm = remember<() -> Unit>(datePickerState, controller) {
                        {
                            // The picked millisecond instant goes through Date, is read as a UTC
                            // day, and becomes the start of that day in the device's default
                            // zone. The dialog closes only when a selection exists, so
                            // pressing OK with nothing picked would do nothing.
                            datePickerState.selectedDateMillis?.let {
                                controller.value =
                                    Date(it)
                                        .toInstant()
                                        .atZone(ZoneOffset.UTC)
                                        .toLocalDate()
                                        .atStartOfDay(ZoneId.systemDefault())
                                pickerVisibility.value = false
                            }
                        }
                    }
                    TextButton(
                        onClick = onConfirm,
                        enabled = confirmEnabled.value
                    ) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = onDismiss
                    ) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                }
            ) {
                DatePicker(state = datePickerState)
            }
        }

        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // Clicking the field sets the visibility flag, which shows the dialog on the next
            // composition.
            DsTextField(
                controller = dateFormController,
                label = label ?: {},
                prefix = if (clearable) {
                    {}
                } else null,
                leadingIcon = leadingIcon,
                supportingText = supportingText,
                singleLine = singleLine,
                // Without a custom trailing icon: a clear button once a date is set, otherwise a drop-down arrow
                trailingIcon = trailingIcon ?: {
                    // The clear button appears only when the field is clearable and a date is set.
                    // In every other case a plain, non-clickable arrow icon is shown.
                    if (clearable && date != null) {
                        // Setting null makes the formatted text empty on the next composition.
                        val onClear = remember(controller) { { controller.value = null } }
                        IconButton(onClick = onClear) {
                            Icon(
                                painter = painterResource(R.drawable.ic_clear_24pt),
                                contentDescription = ""
                            )
                        }
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_drop_down_24pt),
                            contentDescription = ""
                        )
                    }
                },
                enabled = enabled,
                onClick = remember { { pickerVisibility.value = true } }
            )
        }
    }

    /**
     * Formats with the given pattern, so a date on day 5 of month 3 with "dd.MM.yyyy" gives
     * "05.03." followed by the four-digit year.
     */
    fun ZonedDateTime?.toDateFormat(pattern: String): String? {
        return if (this != null) {
            // Building the formatter from a malformed pattern and formatting are both caught, so
            // the result is null rather than a crash.
            try {
                val formatter = DateTimeFormatter.ofPattern(pattern)

                formatter.format(this)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
