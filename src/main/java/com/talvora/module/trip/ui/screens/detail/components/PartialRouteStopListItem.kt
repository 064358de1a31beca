/*
 * Draws one stop of a partial route as a single row. From left to right it shows the departure
 * time, a vertical timeline with a dot marker, the stop name and, if the stop has one, a platform
 * label. The row's height is fixed by its tallest child through IntrinsicSize.Min, so each
 * timeline segment fills exactly that height and meets the segments of the rows stacked above and
 * below. A real departure time is added only when it is later than planned, and its colour shows
 * how large the delay is.
 */
package com.talvora.module.trip.ui.screens.detail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.forms.fields.dateTime.DsDateField
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R

import talvora.city.trip.models.SingleStop

import java.time.Duration
import java.time.ZonedDateTime

import kotlin.math.absoluteValue

@Composable
fun PartialRouteBusStop(
    stop: SingleStop,
    modifier: Modifier = Modifier
) {
    // Without the intrinsic height, the fillMaxHeight columns inside would have no finite height
    // to fill, and the timeline line would not stretch to the row's height.
    Row(
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // hours
        Column(
            Modifier
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val departure = stop.departureDate
            val departureReal = stop.departureDateReal
            // The stop name is padded 4dp vertically, and this spacer offsets the time by the same
            // amount so both start on the same line.
            Spacer(Modifier.height(4.dp))
            // Without a planned departure the placeholder time is drawn in the background colour
            val color = if (departure != null) GlobalTheme.typography.labelLarge.color else
                GlobalTheme.colors.background
            // With no planned departure, the current time is formatted in its place so the hours
            // column keeps the same width as in rows with a time. This keeps the timelines of all
            // rows aligned.
            Text(
                text = DsDateField.toDateFormat(departure, "HH:mm")?:DsDateField.toDateFormat(ZonedDateTime.now(), "HH:mm")!!,
                color = color,
                style = GlobalTheme.typography.labelLarge
            )
            if(departure != null) {
                if(departureReal != null) {
                    // Only a later real departure is shown. An equal or earlier real time leaves
                    // just the planned time.
                    if(departureReal.isAfter(departure)) {
                        // Because isAfter already holds, the difference is positive. toMinutes
                        // truncates, so a delay of 5 min 59 s counts as 5.
                        val diffMinutes = Duration.between(departure, departureReal).toMinutes().absoluteValue
                        // The threshold is strictly greater than 5. Planned 10:00 with real 10:05
                        // gives 5 and the positive colour, while real 10:07 gives 7 and the
                        // negative colour.
                        val realTimeColor = if(diffMinutes > 5) GlobalTheme.colors.onNegativeHighEmphasis
                        else GlobalTheme.colors.onPositiveHighEmphasis
                        Text(
                            text = DsDateField.toDateFormat(departureReal, "HH:mm")!!,
                            color = realTimeColor,
                            style = GlobalTheme.typography.labelLarge
                        )
                    }
                }
            }
        }
        // timeline
        Column(
            Modifier
                .fillMaxHeight()
                .width(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The line is drawn first and the marker is stacked on top of it, both centred.
            Box(
                contentAlignment = Alignment.Center
            ) {
                Spacer(
                    Modifier
                        .fillMaxHeight()
                        .width(3.dp)
                        .background(
                            GlobalTheme.colors.primary
                        )
                )
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    // This background-coloured square sits under the icon and hides the line at
                    // its centre, so the line does not show through the marker.
                    Box(
                        Modifier
                            .size(12.dp)
                            .background(GlobalTheme.colors.background)
                    )
                    Icon(
                        painterResource(R.drawable.stop_icon_dot),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = GlobalTheme.colors.primary
                    )
                }
            }
        }
        //stop name
        Column(
            modifier = Modifier.fillMaxHeight().weight(8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name column is the only weighted child, so it takes all the width left after the
            // time, timeline and platform columns.
            Text(
                text = stop.name,
                modifier = Modifier
                    .padding(vertical = 4.dp),
                style = GlobalTheme.typography.bodyLarge
            )
        }
        // When platformName is null, the platform column is omitted entirely and the name column
        // gets the extra width.
        if (stop.platformName != null)
            Column(
                Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Column(
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stop.platformName!!,
                        style = GlobalTheme.typography.bodyLarge
                    )
                }
            }

    }
}
