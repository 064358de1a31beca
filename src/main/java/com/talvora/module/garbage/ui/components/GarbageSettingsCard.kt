/*
 * Shows an expandable card for one garbage reminder and sends every edit back through the view
 * model. Local Compose state mirrors the reminder. A one-time effect copies the push flag, the
 * per-waste-type flags, the day offset and the hour into checkboxes and two dropdown controllers.
 * After that, each user change mutates the reminder object in place and passes it to
 * updateReminder. The delete icon asks the model to remove the street's reminder and then to fetch
 * the list again.
 */
package com.talvora.module.garbage.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.chips.DropDownChip
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.garbage.R
import com.talvora.module.garbage.ui.screens.GarbageViewModel
import talvora.city.garbage.models.GarbageWasteType
import talvora.city.garbage.services.api.ReminderResponseBody
import org.koin.androidx.compose.koinViewModel

/**
 * Reminders GarbageSettingsCard component.
 */
@Composable
fun GarbageSettingsCard(reminder: ReminderResponseBody, model: GarbageViewModel = koinViewModel()) {
    // dayController holds the day-choice text and hourController the hour-range text; both start
    // empty until the effect below fills them.
    val dayController: FormFieldController<String> = remember { FormFieldController("") }
    val hourController: FormFieldController<String> = remember { FormFieldController("") }

    // A position in this list is the remindDaysBefore value: 0 means the same day and 1 the day
    // before, and both the effect and the day chip rely on that mapping.
    val daySelectionList = listOf("Am Tag", "Einen Tag vorher")

    // Hour offset: index i of timesOfDay stands for the hour timesOfDayStart + i.
    val timesOfDayStart = 6
    // Builds 17 entries, from "6 bis 7 Uhr" at index 0 to "22 bis 23 Uhr" at index 16, because
    // until excludes 23.
    val timesOfDay = buildList {
        for (x in timesOfDayStart until 23) {
            add("$x bis ${x + 1} Uhr")
        }
    }

    var expanded by remember { mutableStateOf(false) }
    var pushActive by remember {
        mutableStateOf(false)
    }

    var dayExpanded by remember { mutableStateOf(false) }
    var timeExpanded by remember { mutableStateOf(false) }

    // Indexed by the waste type's position in reminder.wasteTypes; entries the reminder does not
    // overwrite stay true.
    var wasteTypesActive by remember {
        mutableStateOf(
            listOf(
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true
            )
        )
    }

    // Initialise the local state from the reminder.
    LaunchedEffect(true) {
        // A null pushActive on the street counts as off.
        pushActive = reminder.street.pushActive ?: false
        // Copies into a new list so the state setter receives a different object and triggers
        // recomposition.
        wasteTypesActive = wasteTypesActive.toMutableList().apply {
            reminder.wasteTypes.forEachIndexed { index, wasteType ->
                this[index] = wasteType.pushActive
            }
        }
        // For example, remindDaysBefore 1 selects "Einen Tag vorher".
        dayController.value = daySelectionList[reminder.remindDaysBefore]
        // For example, remindAtHour 8 gives index 2, "8 bis 9 Uhr". An hour of 5 or 23 falls
        // outside 0..16, so the first range is shown instead.
        if (reminder.remindAtHour - timesOfDayStart in timesOfDay.indices) {
            hourController.value = timesOfDay[reminder.remindAtHour - timesOfDayStart]
        } else {
            hourController.value = timesOfDay.first()
        }
    }

    // Clicking anywhere on the card toggles expanded, which shows or hides the settings section
    // below the header.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 50.dp),
        onClick = { expanded = !expanded }
    ) {

        Column(modifier = Modifier.padding(12.dp)) {
            Row {
                Column {
                    Text(reminder.street.titleOrDistrict)
                    reminder.street.city?.let {
                        Text(
                            text = it,
                            style = GlobalTheme.typography.labelSmall
                        )
                    }
                }

                // The weighted spacer takes the free width and pushes both icons to the right
                // edge.
                Spacer(Modifier.weight(1f))

                Icon(
                    painter = painterResource(GlobalTheme.icons.delete),
                    contentDescription = stringResource(R.string.garbage_delete_entry),
                    modifier = Modifier.clickable {
                        // Requests removal for the street, then asks for a fresh reminder list so
                        // the shown cards reflect the deletion.
                        model.removeReminder(reminder.street)
                        model.fetchReminders()
                    }
                )

                Spacer(Modifier.width(10.dp))
                // Only shows the expanded state; the click itself is handled by the card.
                Icon(
                    modifier = Modifier,
                    painter = painterResource(id = if (expanded) GlobalTheme.icons.expandLess else GlobalTheme.icons.expandMore),
                    contentDescription = null
                )
            }
            if (expanded) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The label is removed from the semantics tree and the checkbox carries the
                    // same text, so a screen reader announces the control once.
                    Text("Benachrichtigungen erhalten", modifier = Modifier.clearAndSetSemantics { })
                    // Writes the flag to local state, to the reminder and to its street together,
                    // keeping all three in step before the whole reminder is sent to the model.
                    Checkbox(
                        checked = pushActive,
                        onCheckedChange = {
                            pushActive = it
                            reminder.pushActive = it
                            reminder.street.pushActive = it
                            model.updateReminder(reminder)
                        },
                        modifier = Modifier.semantics {
                            contentDescription = "Benachrichtigungen erhalten"
                        }
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The chosen text is mapped back to its list index, so "Am Tag" stores 0.
                    DropDownChip(
                        selectionList = daySelectionList,
                        selected = dayExpanded,
                        newSelectionCallback = {
                            reminder.remindDaysBefore = daySelectionList.indexOf(it)
                            model.updateReminder(reminder)
                        },
                        controller = dayController
                    )
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )

                    // The chosen range is turned back into an hour, so "9 bis 10 Uhr" at index 3
                    // stores 3 + 6 = 9.
                    DropDownChip(
                        selectionList = timesOfDay,
                        selected = timeExpanded,
                        newSelectionCallback = {
                            reminder.remindAtHour = timesOfDay.indexOf(it) + timesOfDayStart
                            model.updateReminder(reminder)
                        },
                        controller = hourController
                    )
                }

                Spacer(
                    Modifier
                        .height(26.dp)
                )

                reminder.street.let { street ->
                    reminder.wasteTypes.forEachIndexed { index, wasteType ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // One row per waste type of the reminder, each with its colour
                            // indicator, title and checkbox.
                            GarbageCircleIndicator(type = wasteType)
                            Spacer(modifier = Modifier.width(16.dp))
                            Text(wasteType.title, modifier = Modifier.weight(1f))
                            // Toggling sets the flag on the waste type object inside the reminder.
                            // It also replaces the local flag list with a copy so the checkbox
                            // redraws, and then sends the whole reminder to the model.
                            Checkbox(
                                checked = wasteTypesActive[index],
                                onCheckedChange = {
                                    wasteType.pushActive = it
                                    wasteTypesActive = wasteTypesActive.toMutableList().apply {
                                        this[index] = it
                                    }
                                    model.updateReminder(reminder)
                                },
                                modifier = Modifier.semantics {
                                    // The waste type title is the checkbox description, so each
                                    // box is announced by its type.
                                    contentDescription = wasteType.title
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
