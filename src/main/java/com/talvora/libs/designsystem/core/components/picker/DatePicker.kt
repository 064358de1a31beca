/*
 * Shows a Material date dialog while showPickerState is true and reports each picked day through
 * onValueChanged as a ZonedDateTime that keeps the time of day of value. The Calendar built from
 * value seeds the picker and supplies the time fields. The confirm button closes the dialog and
 * calls onConfirmed. Dismissal only closes it, so earlier onValueChanged calls stay in effect.
 */
package com.talvora.libs.designsystem.core.components.picker

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePicker(
    showPickerState: MutableState<Boolean>,
    value: ZonedDateTime?,
    onValueChanged: (ZonedDateTime) -> Unit,
    onConfirmed: () -> Unit
) {
    // Rebuilt on every composition; when value is null it holds the current moment, so a first
    // pick takes its time of day from now.
    val calendar = Calendar.getInstance()
    value?.let { calendar.time = Date.from(it.toInstant()) }

    if (showPickerState.value) {
        DatePickerDialog(
            onDismissRequest = { showPickerState.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showPickerState.value = false
                        onConfirmed.invoke()
                    }
                ) {
                    Text(
                        text = stringResource(R.string.ok),
                        style = GlobalTheme.typography.labelLarge.copy(
                            color = GlobalTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            },
            content = {
                val datePickerState = rememberDatePickerState()
                if (datePickerState.selectedDateMillis == null && value != null) {
                    datePickerState.selectedDateMillis = value.withZoneSameInstant(ZoneId.systemDefault())
                        .toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                }
                DatePicker(
                    state = datePickerState
                )

                val selectedDate = datePickerState.selectedDateMillis
                LaunchedEffect(key1 = selectedDate) {
                    // Take the picked day, keep the time of day of the original value
                    datePickerState.selectedDateMillis?.let {
                        val pickerCalendar = Calendar.getInstance(TimeZone.getTimeZone(ZoneOffset.UTC))
                        pickerCalendar.timeInMillis = it
                        val day = pickerCalendar.get(Calendar.DAY_OF_MONTH)
                        val month = pickerCalendar.get(Calendar.MONTH)
                        val year = pickerCalendar.get(Calendar.YEAR)

                        // Example: value 3 May 14:30 and a pick of 10 June give 10 June 14:30,
                        // returned in the system default zone whatever zone value carried.
                        val newCalendar = Calendar.getInstance()
                        newCalendar.timeInMillis = calendar.timeInMillis
                        newCalendar.set(Calendar.DAY_OF_MONTH, day)
                        newCalendar.set(Calendar.MONTH, month)
                        newCalendar.set(Calendar.YEAR, year)

                        onValueChanged.invoke(
                            newCalendar.toInstant().atZone(ZoneId.systemDefault()),
                        )
                    }
                }
            }
        )
    }
}
