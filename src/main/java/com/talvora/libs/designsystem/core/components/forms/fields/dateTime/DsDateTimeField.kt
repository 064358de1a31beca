/*
 * Edits one ZonedDateTime held by a parent FormFieldController through a date picker and a time
 * picker. Each picker gets a new child controller seeded with the parent's current value. Its
 * onChanged joins the picked part with the other part kept in local state and writes the combined
 * value back to the parent. An optional all-day switch, backed by its own remembered boolean
 * controller, hides the time picker while it is on.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.dateTime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.SwitchField
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

@Composable
fun DsDateTimeField(
    controller: FormFieldController<ZonedDateTime>,
    modifier: Modifier = Modifier,
    showAllDaySwitch: Boolean = false,
    showTimeField: Boolean = true
) {
    // Only the day fields of this value are read later, so cutting it to midnight loses nothing.
    val initialDate = controller.initialValue.truncatedTo(ChronoUnit.DAYS)
    // Only the hour and minute are read later. For example, 14:37:12 becomes 14:37:00.
    val initialTime = controller.initialValue.truncatedTo(ChronoUnit.MINUTES)

    val showTime = remember { mutableStateOf(true) }
    // The controller sits inside remember, so one instance lasts across recompositions. Its
    // onChanged flips showTime: turning all-day on hides the time picker. Turning it on does not
    // change the parent's value, so any time already set is kept.
    val isAllDayEvent = remember {
        mutableStateOf(
            FormFieldController(
                initialValue = false,
                validators = listOf(),
                onNewValue = {
                    showTime.value = !it
                }
            )
        )
    }

    val selectedDateTime = remember {
        mutableStateOf(initialDate)
    }

    val selectedTime = remember {
        mutableStateOf(initialTime)
    }

    Column(
        modifier = modifier
    ) {
        if (showAllDaySwitch) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.design_system_is_all_day_switch),
                    style = GlobalTheme.typography.bodyLarge
                )
                SwitchField(
                    controller = isAllDayEvent.value
                )
            }

        }
        Row {
            // A new date keeps the currently selected time of day
            val dateChanged: (ZonedDateTime) -> Unit =
                remember(controller) {
                    {
                        // For example, if a day is picked at 00:00 and the current time is
                        // 14:37, the parent receives 14:37 on the new day. Seconds and nanos come
                        // from the picked value.
                        controller.value = it
                            .withHour(controller.value.hour)
                            .withMinute(controller.value.minute)
                        selectedDateTime.value = it
                    }
                }
            // The child controller is rebuilt on every recomposition from controller.value, so the
            // picker always starts from the current combined value.
            DsDateField(
                controller = FormFieldController(
                    controller.value,
                    validators = listOf(),
                    onNewValue = dateChanged
                ),
                modifier = Modifier
                    .weight(.6f)
                    .padding(end = 6.dp)
            )

            // The time picker is shown only when the caller allows it and all-day is off.
            if (showTimeField && showTime.value) {
                // A new time keeps the currently selected date
                val timeChanged: (ZonedDateTime) -> Unit =
                    remember(controller) {
                        {
                            // Only the date comes from the parent's current value. The hour, minute
                            // and zone come from the picked value.
                            controller.value = it
                                .withMonth(controller.value.monthValue)
                                .withYear(controller.value.year)
                                .withDayOfMonth(controller.value.dayOfMonth)
                            selectedTime.value = it
                        }
                    }

                DsTimeField(
                    controller = FormFieldController(
                        initialValue = controller.value,
                        validators = listOf(),
                        onNewValue = timeChanged
                    ),
                    modifier = Modifier
                        .weight(.3f)
                        .padding(start = 6.dp)
                )
            }
        }
    }
}
