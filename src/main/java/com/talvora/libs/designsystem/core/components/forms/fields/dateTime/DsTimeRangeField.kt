/*
 * Shows a start time field and an end time field side by side, edited as one Timeslot held by the
 * controller. Each field's edits first go into local remembered state. The field then moves the
 * other bound so the end never falls before the start. Finally it writes a new Timeslot, built
 * from both local values, back to the controller.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.dateTime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.forms.FormFieldController

import talvora.mobile.services.models.models.Timeslot

import java.time.ZonedDateTime

/**
 * Time range field component that allows users to select a start time and an end time. Both times are of type [ZonedDateTime]
 *
 * @param controller The [FormFieldController] that holds a [Timeslot] representing the selected time range.
 * @param modifier The modifier to be applied to the field.
 */
@Composable
fun DsTimeRangeField(
    controller: FormFieldController<Timeslot>,
    modifier: Modifier = Modifier,
) {
    // Both values are read from the controller only once, on first composition; the change lambdas
    // then read and write these local copies, not controller.value.
    val start = remember { mutableStateOf(controller.value.start) }
    val end = remember { mutableStateOf(controller.value.end) }

    // Each field takes weight 1f, so the two fields split the row's width equally around the 8 dp
    // gap.
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        DsTimeField(
            controller = FormFieldController(start.value, onNewValue = remember(controller) { {
                start.value = it

                // Keep the end after the start; a missing end is set one hour after the start
                val currentEnd = end.value
                // A missing end, or a start strictly after the end, pushes the end to one hour
                // after the new start; for example, moving the start to 10:30 with the end at
                // 10:00 gives an end of 11:30, while equal times are left alone.
                if (currentEnd == null || start.value.isAfter(currentEnd)) {
                    end.value = start.value.plusHours(1)
                }

                controller.value = Timeslot(start.value, end.value, false)
            } }),
            modifier = Modifier.weight(1f),
            { Text("Start") }
        )

        Spacer(Modifier.width(8.dp))

        // When the end is null, this field shows the start plus one hour, but end.value stays null
        // until the user edits either field.
        DsTimeField(
            controller = FormFieldController(end.value ?: start.value.plusHours(1), onNewValue = remember(controller) { { newDate ->
                end.value = newDate

                // Example: setting the end to 08:00 while the start is 09:00 moves the start to
                // 07:00.
                if (end.value!!.isBefore(start.value)) {
                    start.value = end.value!!.minusHours(1)
                }

                controller.value = Timeslot(start.value, end.value, false)
            } }),
            modifier = Modifier.weight(1f),
            { Text("End") }
        )
    }
}
