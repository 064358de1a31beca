/*
 * Shows a date as a read-only text field that opens a Material date picker dialog when clicked;
 * the non-null twin of DsDateFieldOptional. The controller's value is formatted into a new text
 * controller on every composition. The dialog starts on that value's day, and a confirmed day
 * replaces only the date of the value, so its time of day and zone are kept. A remembered flag
 * shows or hides the dialog, and confirming or dismissing resets it.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.dateTime

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.components.forms.fields.dateTime.DsDateFieldOptional.toDateFormat

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

object DsDateField {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        controller: FormFieldController<ZonedDateTime>,
        modifier: Modifier = Modifier
    ) {
        val date = controller.value
        // Remembered so the dialog stays open across recompositions. It starts hidden.
        val pickerVisibility = remember { mutableStateOf(false) }
        val dateFormController = FormFieldController(toDateFormat(date, "dd.MM.yyyy") ?: "", emptyList(), false)

        if (pickerVisibility.value) {
            // The picker counts days as UTC midnights, so the value's own calendar day is handed
            // over as the UTC midnight of that day, and read back the same way below.
            val datePickerState = rememberDatePickerState(
                initialSelectedDateMillis = date.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            )
            DatePickerDialog(
                onDismissRequest = { pickerVisibility.value = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            datePickerState.selectedDateMillis?.let {
                                controller.value = date.with(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                            }
                            pickerVisibility.value = false
                        },
                        enabled = datePickerState.selectedDateMillis != null
                    ) {
                        Text(text = stringResource(R.string.ds_datefield_button_accept))
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = { pickerVisibility.value = false }
                    ) {
                        Text(text = stringResource(R.string.ds_datefield_button_decline))
                    }
                }
            ) {
                DatePicker(state = datePickerState)
            }
        }

        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // Read-only, because the text controller is rebuilt from the date on every
            // composition; clicking the field opens the dialog instead.
            DsTextField(
                controller = dateFormController,
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_drop_down_24pt),
                        contentDescription = ""
                    )
                },
                readOnly = true,
                onClick = { pickerVisibility.value = true }
            )
        }
    }

    /**
     * Formats [date] with [format], or returns null for a null date or a pattern that fails; for
     * example "HH:mm" gives "14:05".
     */
    fun toDateFormat(date: ZonedDateTime?, format: String): String? = date.toDateFormat(format)
}
