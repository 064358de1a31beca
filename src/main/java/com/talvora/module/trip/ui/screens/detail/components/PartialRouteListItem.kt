/*
 * Renders one leg of a trip as a row of three columns: scheduled and real departure times, a
 * transport icon above a vertical connector, and the departure stop with line badge, stop summary
 * and an optional info banner. The first entry of the route's stops is the departure, and every
 * later entry counts as an intermediate stop. Tapping the row flips a locally remembered expanded
 * flag and passes the new value to onExpandedClicked, so the caller decides what expansion shows.
 * The middle column measures its own height after layout into lineHeight, which the dotted walking
 * line then uses as its end point.
 */
package com.talvora.module.trip.ui.screens.detail.components

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.forms.fields.dateTime.DsDateField
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.utils.PartialRouteExt
import com.talvora.module.trip.utils.getIconResForType
import talvora.city.trip.models.DirectionsType
import talvora.city.trip.models.Route
import talvora.city.trip.models.SingleStop
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.math.absoluteValue

@Composable
fun PartialRouteListItem(
    partialRoute: Route,
    modifier: Modifier = Modifier,
    onExpandedClicked: (isExpanded: Boolean) -> Unit
) {

    val context: Context = LocalContext.current
    val density: Density = LocalDensity.current

    val departureStop: SingleStop? = partialRoute.stops.firstOrNull()
    // Holds every stop after the departure, the final arrival stop included, so stops [A, B, C, D]
    // give three entries here.
    val intermediateStops: List<SingleStop> = partialRoute.stops.drop(1)

    // Starts collapsed whenever this item enters composition. No parameter sets the initial state,
    // so the caller only learns the state through the click callback.
    val isExpanded = remember { mutableStateOf(false) }
    // Stays 0.dp until the middle column has been laid out once. Only after that write does the
    // dotted line get a real length, which takes a second composition.
    val lineHeight = remember { mutableStateOf(0.dp) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(top = 2.dp)
            .clickable {
                // The flag is flipped before the callback runs, so the callback always receives
                // the state after the tap. A tap anywhere in the row toggles, not only on the
                // expand icon.
                isExpanded.value = !isExpanded.value
                onExpandedClicked(isExpanded.value)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // plannedDeparture is the scheduled departure and realDeparture the real one; both are
        // null when the route has no stops.
        val plannedDeparture: ZonedDateTime? = departureStop?.departureDate
        val realDeparture: ZonedDateTime? = departureStop?.departureDateReal

        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(4.dp))

            // Departure time as published
            val circleLetterTextColor = plannedDeparture?.let {
                GlobalTheme.typography.labelLarge.color
            } ?: GlobalTheme.colors.background

            Text(
                text = DsDateField.toDateFormat(plannedDeparture, "HH:mm")
                    ?: DsDateField.toDateFormat(ZonedDateTime.now(), "HH:mm")!!,
                color = circleLetterTextColor,
                style = GlobalTheme.typography.labelLarge
            )

            // The real time appears only when both dates exist and the real one is strictly later.
            // Equal or earlier real times show nothing extra.
            plannedDeparture?.let {
                realDeparture?.let { realDate ->
                    if (realDate.isAfter(plannedDeparture)) {
                        // Whole minutes of delay, for example scheduled 10:00 and real 10:07 give
                        // 7, while 10:03 gives 3.
                        val diff = Duration.between(plannedDeparture, realDate).toMinutes()
                        // A delay above 5 minutes uses the negative colour and 1 to 5 minutes the
                        // positive one. So 7 turns negative and exactly 5 stays positive.
                        val realTimeColor = if (diff.absoluteValue > 5) {
                            GlobalTheme.colors.onNegativeHighEmphasis
                        } else {
                            GlobalTheme.colors.onPositiveHighEmphasis
                        }
                        Text(
                            text = DsDateField.toDateFormat(realDate, "HH:mm")!!,
                            color = realTimeColor,
                            style = GlobalTheme.typography.labelLarge
                        )
                    }
                }
            }

        }

        // The fixed 32dp width keeps the icon and connector centred. The onGloballyPositioned
        // callback converts the measured pixel height to dp through the captured density and
        // stores it in lineHeight.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(32.dp)
                .onGloballyPositioned { coordinates ->
                    lineHeight.value = with(density) { coordinates.size.height.toDp() }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Transport icon
            Icon(
                painter = painterResource(getIconResForType(partialRoute.transport.type)),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = GlobalTheme.colors.onSurfaceMediumEmphasis
            )

            Spacer(modifier = Modifier.height(2.dp))

            // Vertical Spacer -> Line
            val lineColor = GlobalTheme.colors.primary
            // 26dp is the 24dp icon plus the 2dp spacer beneath it, so the result is the space
            // left for the line. A 100dp column gives 74dp, and on the first pass it is -26dp.
            val spaceHeight = (lineHeight.value - 26.dp)
            // Only the RUN type draws a dotted line; every other type gets a solid 3dp bar filling
            // the remaining height.
            if (partialRoute.transport.type == DirectionsType.RUN) {
                // The Canvas has no width, so centring puts its x = 0 on the column's middle.
                Canvas(
                    modifier = Modifier
                        .fillMaxHeight()
                ) {
                    // A dash interval of zero length with a round cap draws a row of dots, each
                    // 5dp wide and spaced 8dp apart. The dots run from 2dp below the spacer down
                    // to spaceHeight.
                    drawLine(
                        color = lineColor,
                        strokeWidth = 5.dp.toPx(),
                        cap = StrokeCap.Round,
                        start = Offset(x = 0.dp.toPx(), y = 2.dp.toPx()),
                        end = Offset(x = 0.dp.toPx(), y = spaceHeight.toPx()),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(
                                0.0f,
                                8.dp.toPx()
                            )
                        )
                    )
                }
            } else {
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(3.dp)
                        .background(GlobalTheme.colors.primary)
                )
            }
        }

        // Column info
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Info
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {

                // Departure info
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Departure stop info - name - transport
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Name
                        departureStop?.name?.let {
                            Text(
                                text = it,
                                style = GlobalTheme.typography.bodyLarge
                            )
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        // Badges
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The badge shows the transport's line number, followed by its
                            // destination as plain text.
                            Badge(
                                style = Badge.Style.Primary,
                                title = partialRoute.transport.number
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(text = partialRoute.transport.destination)
                        }

                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // Number of intermediate stops
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Like plannedDeparture above, this holds the scheduled departure,
                        // not the real one. The leg's duration therefore runs from the published
                        // departure to the arrival of the last stop in the list.
                        val departureDate = departureStop?.departureDate
                        val arrivalDate = intermediateStops.lastOrNull()?.arrivalDate

                        // The duration string comes from PartialRouteExt. When it is null the stop
                        // summary below is omitted, even if stops exist.
                        val totalDuration = PartialRouteExt.getTotalDuration(context, departureDate, arrivalDate)

                        if (intermediateStops.isNotEmpty()) {
                            // This is the same condition as the expand icon further down; both
                            // must change together, or the icon and the stop count will disagree.
                            // RUN and SEAT_NORMAL legs never show either.
                            if (!(partialRoute.transport.type == DirectionsType.RUN || partialRoute.transport.type == DirectionsType.SEAT_NORMAL)) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    totalDuration?.let {
                                        // The formatted count is followed by the duration in
                                        // parentheses. With three stops after the departure and a
                                        // duration "12 min", "(12 min)" is appended to the count
                                        // text.
                                        Text(
                                            text = context.getString(
                                                R.string.trip_detail_stops_title,
                                                intermediateStops.size
                                            ) + " (" + it + ")"
                                        )
                                    }
                                }
                            }
                        }

                    }

                }

                // Expand button
                if (intermediateStops.isNotEmpty()) {
                    // The expand icon shows only for legs that also show the stop summary.
                    if (!(partialRoute.transport.type == DirectionsType.RUN || partialRoute.transport.type == DirectionsType.SEAT_NORMAL)) {
                        Column(
                            modifier = Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.End
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Bottom,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The arrow reads the local flag, so it points up once the row has
                                // been tapped open and down otherwise.
                                val expandIcon = if (isExpanded.value) {
                                    GlobalTheme.icons.expandLess
                                } else {
                                    GlobalTheme.icons.expandMore
                                }
                                Icon(
                                    painter = painterResource(expandIcon),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = GlobalTheme.colors.onSurfaceMediumEmphasis
                                )
                            }
                        }
                    }
                }
            }

            // Information banner
            val bannerText = PartialRouteExt.getInformationBannerText(partialRoute)
            // run makes the banner string the receiver, and the Text below reads it as this@run. A
            // null banner text removes the whole card.
            bannerText?.run {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(6.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        colors = CardDefaults.cardColors().copy(
                            containerColor = GlobalTheme.colors.primaryTonalContainer
                        )
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(6.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Icon(
                                painter = painterResource(GlobalTheme.icons.info),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = GlobalTheme.colors.primary
                            )
                            Text(
                                text = this@run,
                                modifier = Modifier.padding(6.dp),
                                color = GlobalTheme.colors.primary,
                                style = GlobalTheme.typography.labelMedium
                            )
                        }
                    }
                }
            }

        }
    }
}
