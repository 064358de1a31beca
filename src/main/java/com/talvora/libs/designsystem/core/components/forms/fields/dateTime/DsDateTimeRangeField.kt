/*
 * Edits a Timeslot through a start field, an end field and an optional all-day switch, and writes
 * every change back into the given controller as a new Timeslot. Start and end are copied into
 * remembered local state so each date field shows its own latest pick, while the parent controller
 * gets the combined value. The two date fields keep the range in order: a start after the end
 * pushes the end to one day after that start, and an end before the start pulls the start to one
 * day before that end. Turning all day on hides the time parts of both fields.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.dateTime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

import talvora.mobile.services.models.models.Timeslot

/**
 * Component for the date and time based input of a Timeslot.
 * @param controller is used to connect the field to its controlled state and content.
 * @param modifier can be used to customize the alignment and size of this layout element within its parent.
 * @param showAllDay the switch will be visible if this is set to true.
 */
@Composable
fun DsDateTimeRangeField(
    controller: FormFieldController<Timeslot>,
    modifier: Modifier = Modifier,
    showAllDay: Boolean = false
) {
    // Drives showTime on both date fields; it starts false only when the switch is shown and
    // controller.value.allDay is set, and changes only when the switch is toggled.
    val showTimes = remember { mutableStateOf(!(showAllDay && controller.value.allDay)) }
    // Seeded once from the controller, so later outside changes to controller.value do not reach
    // these local copies.
    val startDate = remember { mutableStateOf(controller.value.start) }
    val endDate = remember { mutableStateOf(controller.value.end) }
    // Remembered so the switch keeps one controller across recompositions; its callback rebuilds
    // the Timeslot from the current start and end and replaces only the allDay flag.
    val allDayController = remember {
        mutableStateOf(
            FormFieldController(
                initialValue = controller.value.allDay,
                validators = listOf(),
                false,
                onNewValue = { allDay ->
                    controller.value = Timeslot(
                        controller.value.start,
                        controller.value.end,
                        allDay
                    )
                    showTimes.value =
                        !allDay
                }
            )
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When showAllDay is false the switch is never shown, so showTimes stays true and times
        // are always visible.
        if (showAllDay)
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(
                        id = R.string.design_system_is_all_day_switch
                    ),
                    style = GlobalTheme.typography.bodyLarge
                )
                SwitchField(allDayController.value)
            }
        // A fresh controller is built on each recomposition from startDate, so this field always
        // shows the latest mirrored start.
        DsDateTimeField(
            controller = FormFieldController(initialValue = startDate.value,
                onNewValue = {
                    startDate.value = it
                    if (controller.value.end?.let { end -> it.isAfter(end) } == true) {
                        // For example, with the end on the 10th, picking a start on the 12th moves
                        // the end to the 13th, one day after the new start.
                        endDate.value = it.plusDays(1)
                        controller.value =
                            Timeslot(it, it.plusDays(1), controller.value.allDay)
                    } else controller.value =
                        Timeslot(it, controller.value.end, controller.value.allDay)
                }),
            modifier = Modifier,
            false,
            showTimeField = showTimes.value
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The end field is drawn only when an end value exists; with a null end, only the start
        // field appears.
        endDate.value?.let {
            DsDateTimeField(
                controller = FormFieldController(initialValue = it, onNewValue = { end ->
                    endDate.value = end
                    if (end.isBefore(controller.value.start)) {
                        // This mirrors the start field's rule: an end picked before the start
                        // moves the start to one day before that end.
                        startDate.value = end.minusDays(1)
                        controller.value =
                            Timeslot(end.minusDays(1), end, controller.value.allDay)
                    } else controller.value =
                        Timeslot(
                            controller.value.start,
                            end,
                            controller.value.allDay
                        )
                }),
                modifier = Modifier,
                false,
                showTimeField = showTimes.value
            )
        }
    }
}
