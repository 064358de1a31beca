/*
 * Shows a label with two tappable chips for a Calendar: its date as dd.MM.yyyy and its time as
 * zero-padded 24-hour HH:mm. Each chip opens a Material 3 picker dialog. The composable never
 * changes `value` in place. On every picker change it builds a new Calendar from a copy of
 * `value`, overwrites only the picked fields, and passes it to onValueChanged. The caller must
 * pass that result back in as `value`, or the chips keep showing the old date and time.
 */
package talvora.ticketing.module.handyticket.ui.components.dateTimePicker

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
){
    Card(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = text
                )
            }

            // The weighted spacer takes all leftover width, so the label sits at the left and both
            // chips sit at the right end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // This flag is remembered across recompositions. Tapping the chip sets it; OK or any
            // dismissal clears it.
            val isDatePickerOpen = remember { mutableStateOf(false) }
            // The chip background is the high-emphasis color at 10% alpha, so it gets only a faint
            // tint.
            Card(onClick = {isDatePickerOpen.value = true}, colors = CardDefaults.cardColors().copy(
                containerColor = GlobalTheme.colors.onSurfaceHighEmphasis.copy(alpha = 0.1f)
            )) {

                Text(
                    text = CalendarFormatUtils.formatCalender(value, "dd.MM.yyyy"),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }

            if(isDatePickerOpen.value){
                DatePickerDialog(onDismissRequest = { isDatePickerOpen.value = false }, confirmButton = {
                    TextButton(onClick = { isDatePickerOpen.value = false }) {
                        Text("OK")
                    }
                }) {
                    // The picker state is created inside the dialog content, so each opening
                    // starts with no selected day rather than with `value`. Nothing is reported
                    // until the user taps a day.
                    val datePickerState = rememberDatePickerState()


                    DatePicker(datePickerState)
                    // Because the effect is keyed on the selected millis, it reruns on each new
                    // selection and reports the date straight away. OK only closes the dialog.
                    LaunchedEffect(datePickerState.selectedDateMillis) {
                        datePickerState.selectedDateMillis?.let {
                            val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            cal.timeInMillis = it
                            // Only day, month and year are read from the picked instant, using
                            // UTC, the zone the picker reports its dates in.
                            val day = cal.get(Calendar.DAY_OF_MONTH)
                            val month = cal.get(Calendar.MONTH)
                            val year = cal.get(Calendar.YEAR)

                            // Starting from value's millis keeps its time of day. For example, a
                            // value of 3 May 14:30 with 20 June picked gives 20 June 14:30.
                            val newCal = Calendar.getInstance()
                            newCal.timeInMillis = value.timeInMillis
                            newCal.set(Calendar.DAY_OF_MONTH, day)
                            newCal.set(Calendar.MONTH, month)
                            newCal.set(Calendar.YEAR, year)

                            onValueChanged(newCal)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.width(8.dp))

            val isTimePickerOpen = remember { mutableStateOf(false) }
            val valueBeforeTimePicker = remember { mutableStateOf(value) }
            val formatter = DateTimeFormatter.ofPattern("hh:mm a")
            // HOUR_OF_DAY runs from 0 to 23, so 9:05 pm shows as 21:05. The hour and minute read
            // here also set the time picker's starting position.
            val hour = value.get(Calendar.HOUR_OF_DAY)
            val minute = value.get(Calendar.MINUTE)
            Card(onClick = {valueBeforeTimePicker.value = value; isTimePickerOpen.value = true}, colors = CardDefaults.cardColors().copy(
                containerColor = GlobalTheme.colors.onSurfaceHighEmphasis.copy(alpha = 0.1f)
            )) {

                Text(
                    text = String.format("%02d", hour) + ":" + String.format("%02d", minute),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }


            // OK only closes the dialog, because the effect below has already reported every
            // change.
            if(isTimePickerOpen.value){
                AlertDialog(onDismissRequest = { isTimePickerOpen.value = false }, confirmButton = {
                    TextButton(onClick = { isTimePickerOpen.value = false }) {
                        Text("OK")
                    }
                }, dismissButton = { TextButton(onClick = { onValueChanged(valueBeforeTimePicker.value); isTimePickerOpen.value = false }) {
                    Text("Cancel")
                }}, text = {
                    val timePickerState = rememberTimePickerState(initialHour = hour, initialMinute = minute, is24Hour = true)
                    TimePicker(timePickerState)
                    LaunchedEffect(timePickerState.hour, timePickerState.minute) {
                        // Keyed on hour and minute, the effect runs once when the dialog opens,
                        // reporting the unchanged time. It runs again on every hour or minute
                        // change. The date and seconds come from the copy of value.
                        val newCal = Calendar.getInstance()
                        newCal.timeInMillis = value.timeInMillis

                        newCal.set(Calendar.HOUR_OF_DAY, timePickerState.hour)
                        newCal.set(Calendar.MINUTE, timePickerState.minute)

                        onValueChanged(newCal)
                    }
                })
            }
        }
    }
}
