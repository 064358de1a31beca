/*
 * Renders one trip as a card inside a full-width column. The top row shows the trip's start and
 * end dates with its duration in minutes and interchange count. A second line shows the real
 * departure and arrival times, but only when both are known. A wrapping row then shows each
 * partial route's line indicator, and a divider closes the card.
 */
package com.talvora.module.trip.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.trip.models.Trip
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TripConnectionCard(
    trip: Trip,
    modifier: Modifier = Modifier
) {
    // Uses a 24-hour clock with zero padding, so a departure at 7:05 pm shows as 19:05.
    val dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    // Requires partialRoutes to be non-empty, because first() and last() throw on an empty list.
    val tripStart = trip.partialRoutes.first().departureTimeReal
    val tripEnd = trip.partialRoutes.last().arrivalTimeReal
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .padding(4.dp)
            .clearAndSetSemantics {
                contentDescription = "Eine Verbindung um ${tripStart?.format(dateTimeFormatter) ?: trip.startDate.format(dateTimeFormatter)}, " +
                        "Ankunft um ${tripEnd?.format(dateTimeFormatter) ?: trip.endDate.format(dateTimeFormatter)} mit ${trip.interchange} Umstiegen"
            }
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
        ) {
            Text(
                text = trip.startDate.format(dateTimeFormatter) +
                        " - " +
                        trip.endDate.format(dateTimeFormatter)
            )

            Text(
                text = " | ${trip.duration} Min | ${trip.interchange} Umst.",
                color = GlobalTheme.colors.onSurfaceLowEmphasis
            )
        }
        // Both values are nullable, so the real-time line is skipped if either one is missing.
        if (tripStart != null && tripEnd != null) {
            Text(
                text = tripStart.format(dateTimeFormatter) + " - " + tripEnd.format(dateTimeFormatter),
                color = GlobalTheme.colors.onPositiveHighEmphasis
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // FlowRow wraps the indicators onto new lines when a trip has more routes than fit in the
        // width.
        FlowRow(
            verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically)
        ) {
            trip.partialRoutes.forEach {
                TripConnectionLineIndicator(it)
                // Puts a separator between routes but none after the last one.
                if (it != trip.partialRoutes.last()) {
                    Text(" > ")
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        HorizontalDivider()
    }
}
