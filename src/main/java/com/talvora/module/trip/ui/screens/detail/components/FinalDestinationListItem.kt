/*
 * Renders the final stop of a trip as one row of three columns: arrival times, a stop icon and the
 * stop name. Its only input is the last SingleStop, whose planned and real arrival dates decide
 * which times appear and in which color. Every column fills the row's height, so they all line up
 * against the tallest one.
 */
package com.talvora.module.trip.ui.screens.detail.components

import androidx.compose.foundation.layout.Arrangement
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
import kotlin.math.abs

@Composable
fun FinalDestinationListItem(
    lastStop: SingleStop,
    modifier: Modifier = Modifier
) {
    // IntrinsicSize.Min sets the row's height from its tallest child, which gives fillMaxHeight in
    // each column a finite height to fill.
    Row(modifier = modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(top = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ){
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val arrivalDatePlanned = lastStop.arrivalDate
            val arrivalDateReal = lastStop.arrivalDateReal
            Spacer(Modifier.height(4.dp))
            // Without a planned arrival the placeholder time is drawn in the background color
            val timeColor = if(arrivalDatePlanned != null) {
                GlobalTheme.typography.labelLarge.color
            } else {
                GlobalTheme.colors.background
            }
            // With no planned date, the current time is formatted and drawn in the background
            // color, so the text is invisible but still holds the column's width.
            Text(
                text = DsDateField.toDateFormat(
                    arrivalDatePlanned,
                    "HH:mm"
                ) ?: DsDateField.toDateFormat(ZonedDateTime.now(), "HH:mm")!!,
                color =  timeColor,
                style = GlobalTheme.typography.labelLarge
            )
            arrivalDatePlanned?.let {
                arrivalDateReal?.let {
                    // The real time is shown only when both dates exist and the real one is
                    // strictly later; an early or exactly on-time arrival shows just the planned
                    // time.
                    if(arrivalDateReal.isAfter(arrivalDatePlanned)) {
                        // The delay is counted in whole minutes, and only more than five counts as
                        // late: planned 10:00 and real 10:06 give 6, the negative color; real
                        // 10:05 gives 5, the positive color.
                        val color =
                            if ( abs (Duration.between(arrivalDatePlanned, arrivalDateReal)
                                    .toMinutes()) > 5) {
                                GlobalTheme.colors.onNegativeHighEmphasis
                            } else {
                                GlobalTheme.colors.onPositiveHighEmphasis
                            }
                        Text(
                            text = DsDateField.toDateFormat(
                                arrivalDateReal,
                                "HH:mm"
                            )!!,
                            color = color,
                            style = GlobalTheme.typography.labelLarge
                        )
                    }

                }
            }

        }
        // The icon column has a fixed width of 32 dp, so the icon sits in the same place on every
        // row regardless of the time text.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            //stop ICON
            Icon(
                painter = painterResource(R.drawable.ic_radio_button_checked_24pt),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = GlobalTheme.colors.onSurfaceMediumEmphasis
            )

            Spacer(Modifier.height(2.dp))
        }
        // This is the only weighted child, so the name column takes all the width left after the
        // time and icon columns.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            //DESTINATION LABEL
            Text(
                text = lastStop.name,
                modifier = Modifier.padding(vertical = 4.dp),
                style = GlobalTheme.typography.bodyLarge,
            )
        }
    }
}
