/*
 * Renders one tappable departure row that shows a number badge, the line and platform text with
 * its direction, and the departure time in relative and clock form, plus a colored real-time clock
 * when the departure runs late. All values come from the passed Departure, except the current
 * time, which is read during composition. The relative text therefore only changes when the row
 * recomposes. A tap hands the same Departure back through onClick.
 */
package com.talvora.module.trip.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.forms.fields.dateTime.DsDateField
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.utils.PartialRouteExt
import talvora.city.trip.models.Departure
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.math.abs

/**
 * Composable for a single row. It keeps no state of its own and reads only its arguments, the
 * theme and the current time.
 */
@Composable
fun StopDetailListIem(
    departure: Departure,
    onClick: (departure: Departure) -> Unit
) {
    val context = LocalContext.current
    // Because clickable comes after padding in the modifier chain, taps are only detected inside
    // the 16 dp by 8 dp padding, not on the padded edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(GlobalTheme.colors.surface)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable { onClick(departure) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The column weights 1, 4 and 2 split the row width into sevenths. The badge gets 1/7, the
        // text block 4/7 and the times 2/7.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Badge(style = Badge.Style.Primary, title = departure.number)
            }
            Column(
                modifier = Modifier.weight(4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Null parts collapse to empty strings. For example, name "Bus", number "12" and
                // platform "3" give "Bus 12, 3". A null name leaves a leading space, " 12".
                val name = departure.name ?: ""
                val number = departure.number ?: ""
                val platform =
                    if (departure.platformName != null) ", ${departure.platformName}" else ""
                // The direction is placed into the formatted string resource as its single
                // argument.
                val direction = context.getString(
                    R.string.departures_direction_title,
                    departure.direction
                )
                Text(
                    text = "$name $number$platform",
                    style = GlobalTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = direction,
                    style = GlobalTheme.typography.labelLarge,
                )
            }
            Column(
                modifier = Modifier.weight(2f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                val dateTime: ZonedDateTime = departure.dateTime
                val now = ZonedDateTime.now()
                // The result is nullable, and when it is null no relative-time line is drawn. The
                // start is now and the end is the planned departure.
                val totalDuration = PartialRouteExt.getTotalDuration(
                    context = context,
                    startDate = now,
                    endDate = dateTime,
                    true
                )
                // The literal prefix depends only on whether the planned time has already passed.
                // It uses "Vor" for the past and "In" otherwise.
                val relativePrefix = if (dateTime.isBefore(now)) "Vor" else "In"
                totalDuration?.let {
                    Text(
                        text = "$relativePrefix $totalDuration",
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = GlobalTheme.typography.labelLarge,
                    )
                }

                // This formats the planned time as a 24-hour clock. A null result falls back to
                // empty text, so the line is still composed.
                val startTime = DsDateField.toDateFormat(
                    departure.dateTime,
                    "HH:mm"
                ) ?: ""
                Text(
                    text = startTime,
                    style = GlobalTheme.typography.labelLarge,
                )
                val dateTimeReal: ZonedDateTime? = departure.dateTimeReal
                // The real-time departure is only shown when it is later than planned;
                // a delay of more than 5 minutes is highlighted as negative.
                DsDateField.toDateFormat(dateTimeReal, "HH:mm")?.let {
                    if (dateTimeReal?.isAfter(departure.dateTime) == true) {
                        // toMinutes truncates. Planned 10:00 with real 10:07 gives 7, which is
                        // above 5 and takes the negative color. Real 10:05:59 gives 5 and stays
                        // positive.
                        val differenceInMinutes = Duration.between(
                            departure.dateTime,
                            dateTimeReal
                        ).toMinutes()
                        val foregroundColor = if (abs(differenceInMinutes) > 5) {
                            GlobalTheme.colors.onNegativeHighEmphasis
                        } else {
                            GlobalTheme.colors.onPositiveHighEmphasis
                        }
                        // This formats the same real time again for display. The outer let already
                        // guarantees a non-null formatted value exists here.
                        val realTime = DsDateField.toDateFormat(
                            dateTimeReal,
                            "HH:mm"
                        ) ?: ""
                        Text(
                            text = realTime,
                            color = foregroundColor,
                            style = GlobalTheme.typography.labelLarge,
                        )
                    }
                }
            }
        }
    }
}
