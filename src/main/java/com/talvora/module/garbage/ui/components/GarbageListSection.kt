/*
 * Renders one day of a garbage schedule as a header row showing the date and weekday, followed by
 * a column with one entry for each waste type of each street. Both date strings are formatted
 * once, before layout, and each entry's location label is chosen per street.
 */
package com.talvora.module.garbage.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.garbage.models.GarbageSchedule

import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun GarbageListSection(schedule: GarbageSchedule) {
    val date = schedule.day
    val weekDay = date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
    // The fixed day.month.four-digit-year pattern keeps this field order in every locale.
    val dateString = date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.getDefault()))

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = dateString,
            color = GlobalTheme.colors.onSurfaceLowEmphasis,
            style = GlobalTheme.typography.titleLarge
        )
        Text(
            text = " · $weekDay",
            color = GlobalTheme.colors.onSurfaceLowEmphasis,
            style = GlobalTheme.typography.titleLarge
        )
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A 10 dp gap separates the header row from the first entry.
        Spacer(modifier = Modifier.height(10.dp))
        // A street whose wasteTypes is null adds no entries, while a street with three types adds
        // three entries that share one title.
        schedule.streets.forEach { street ->
            street.wasteTypes?.forEach { garbageType ->
                // Fall back to the district when the street has no title
                val title = if (street.title.isNotBlank()) {
                    street.title
                } else {
                    // A blank title with a null district leaves an empty label.
                    street.district ?: ""
                }

                GarbageListEntry(garbageType.title, title, garbageType)
            }
        }
    }
}
