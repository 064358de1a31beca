/*
 * Shows a card row with a label and two tappable chips for the date and the time of the given
 * Calendar, each opening a Material3 picker dialog. Both dialogs report every change right away
 * through onValueChanged. Each builds a new Calendar from value, so picking a date keeps the time
 * and picking a time keeps the date. The chips only show value, so they change only when the
 * caller passes back the updated Calendar. Dialog visibility is local remembered state, and OK or
 * dismiss only hides the dialog.
 */
package com.talvora.module.trip.ui.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.ticketing.module.handyticket.utils.CalendarFormatUtils
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

@Composable
fun DateTimePicker(
    modifier: Modifier = Modifier,
    text: String,
    value: Calendar,
    onValueChanged: (Calendar) -> Unit
) {
    val context: Context = LocalContext.current
    Card(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(12.dp, 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = text)
            }
            // The weighted spacer takes the free width, pushing both chips to the end of the row
            // after the label.
            Spacer(Modifier.weight(1f))
            // Remembered so the flag survives recomposition. OK just clears it, because the picked
            // date has already been reported by the effect below.
            var showDateDialog by remember { mutableStateOf(false) }
            Card(
                onClick = { showDateDialog = true },
                colors = CardDefaults.cardColors().copy(
                    containerColor = GlobalTheme.colors.onSurfaceHighEmphasis.copy(0.1f)
                ),
            ) {
                Text(
                    text = CalendarFormatUtils.formatCalender(value, "dd.MM.yyyy"),
                    modifier = Modifier.padding(12.dp, 6.dp)
                )
            }
            if (showDateDialog) {
                DatePickerDialog(
                    onDismissRequest = { showDateDialog = false },
                    confirmButton = { TextButton(onClick = { showDateDialog = false }) { Text("OK") } }
                ) {
                    // Remember Date Picker state
                    val datePickerState = rememberDatePickerState()
                    val selectedDateMillis = datePickerState.selectedDateMillis

                    // Render the date picker
                    DatePicker(state = datePickerState)
                    // Keyed on the selected millis, so it runs once when the dialog opens and
                    // again on each day the user taps. The state starts with no selection, so the
                    // first run sees null and reports nothing.
                    LaunchedEffect(datePickerState.selectedDateMillis) {
                        val millis = datePickerState.selectedDateMillis
                        if (millis != null) {
                            // Get day, month, year from the picker (its millis are UTC midnight)
                            val pickedCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                                // Reading the millis in UTC gives the picked calendar day. In a
                                // UTC-5 zone the same instant would read as 19:00 on the day
                                // before.
                                timeInMillis = millis
                            }
                            val day = pickedCal.get(Calendar.DAY_OF_MONTH)
                            val month = pickedCal.get(Calendar.MONTH)
                            val year = pickedCal.get(Calendar.YEAR)

                            // Preserve existing time, update date
                            val calendar = Calendar.getInstance().apply {
                                // Copies value's instant into a default-zone Calendar, so hour,
                                // minute and seconds stay. Only day, month and year are replaced.
                                timeInMillis = value.timeInMillis
                                set(Calendar.DAY_OF_MONTH, day)
                                set(Calendar.MONTH, month)
                                set(Calendar.YEAR, year)
                            }

                            // Called from inside the effect, so the caller hears about every tap,
                            // not only the final choice.
                            onValueChanged(calendar)
                        }
                    }
                }
            }
            Spacer(Modifier.width(8.dp))
            var showTimeDialog by remember { mutableStateOf(false) }
            val formatter = DateTimeFormatter.ofPattern("hh:mm a")
            // Hour of day is 0–23, so 9:05 pm shows as "21:05". The %02d format pads single
            // digits, giving "09:05" for 9:05 am.
            var hour = value.get(Calendar.HOUR_OF_DAY)
            var minute = value.get(Calendar.MINUTE)
            Card(
                onClick = { showTimeDialog = true },
                colors = CardDefaults.cardColors().copy(
                    containerColor = GlobalTheme.colors.onSurfaceHighEmphasis.copy(0.1f)
                ),
            ) {
                Text(
                    text = "${String.format("%02d", hour)}:${String.format("%02d", minute)}",
                    modifier = Modifier.padding(12.dp, 6.dp)
                )
            }
            if (showTimeDialog) {
                // The dismiss button is empty, so the dialog closes only through OK or a dismiss
                // request such as tapping outside.
                AlertDialog(
                    onDismissRequest = { showTimeDialog = false },
                    confirmButton = { TextButton(onClick = { showTimeDialog = false }) { Text("OK") } },
                    dismissButton = {},
                    text = {
                        // Remember Time Picker state
                        val timePickerState = rememberTimePickerState(
                            initialHour = hour,
                            initialMinute = minute,
                            is24Hour = true // force 24-hour format
                        )

                        // Render Time Picker
                        TimePicker(state = timePickerState)

                        LaunchedEffect(timePickerState.hour, timePickerState.minute) {
                            // The effect is keyed on hour and minute, so it also runs once on
                            // opening and reports the unchanged time. Each later dial change
                            // reports a fresh Calendar. For example, value 14:30 with hour set to
                            // 16 gives 16:30 on the same date.
                            val calendar = Calendar.getInstance().apply {
                                timeInMillis = value.timeInMillis
                                set(Calendar.HOUR_OF_DAY, timePickerState.hour)
                                set(Calendar.MINUTE, timePickerState.minute)
                            }
                            onValueChanged(calendar)
                        }
                    }
                )
            }
        }
    }
}
