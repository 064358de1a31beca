/*
 * Renders a date picker that shows either a single week row or a month grid of square day cells,
 * with a header of weekday abbreviations and optional controls. invoke keeps three pieces of
 * remembered state: the view type, the selected day and the displayed period's start date.
 * Controls and the Day cells change that state through callbacks, and each recomposition rebuilds
 * the grid row by row from it. Events are matched to cells by local day and drawn as up to four
 * dots. After the grid is built, the first and last shown days are reported together with the
 * current selection.
 */
package com.talvora.libs.designsystem.core.components.calendar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material.ripple

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.icon.ClickableIcon
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields

/**
 * The Calendar View displays a date picker with a month view and a week view.
 * It provides interfaces to set and read its display
 * state and listeners to get notified of changes to optimize the necessary calculations.
 */
object CalendarView {
    /**
     * Defines the opened [Type] of the calendar
     */
    enum class Type {
        /**
         * Week stops the grid after one row; Month keeps adding rows until the next day has moved
         * past the displayed month.
         */
        Week, Month
    }

    /**
     * Calendar event data type. A color will be used for the item marker, if not specified
     * the primary color is used.
     */
    data class Event(
        val id: String,
        val date: ZonedDateTime,
        val color: Color? = null
    ) {
        /**
         * Midnight in the event's own zone, computed once when the event is built; the day filter
         * in invoke compares cells against it.
         */
        val dateWithoutTime = this.date.truncatedTo(ChronoUnit.DAYS)
    }

    /**
     * User interface constructor. Creates what the user sees when the component is used.
     * @param type The initial month/week view open.
     * @param initialDate An initial date that is asked to be displayed. If the value is null,
     *  the component automatically displays the current date as [ZonedDateTime]
     * @param modifier [Modifier] used to adjust the layout or display properties of the calendar.
     * @param hideControls Define the visibility of the controls in the view.
     * Displays the date and control buttons by default
     * @param events List of events to be displayed
     * @param onDaySelected listener for when a day was selected.
     * @param onTypeChanged listener for the display change between week and monthy view.
     * @param onRangeSelected listener when range selection changes. The first two parameters are
     * the beginning and end of the retrieved range. The last parameter is the reference date
     * in that range and corresponds to the date selected from the user
     */
    @Composable
    operator fun invoke(
        type: Type,
        initialDate: ZonedDateTime?,
        modifier: Modifier = Modifier,
        hideControls: Boolean = false,
        events: List<Event> = emptyList(),
        onDaySelected: ((ZonedDateTime?) -> Unit)? = null,
        onTypeChanged: ((Type) -> Unit)? = null,
        onRangeSelected: ((ZonedDateTime, ZonedDateTime, ZonedDateTime?) -> Unit)? = null
    ) {
        // remember has no keys, so later changes to the type or initialDate arguments do not reset
        // this state after the first composition.
        var internalType by remember { mutableStateOf(type) }
        // Null means no day is selected; it starts as initialDate, so a null initialDate leaves
        // nothing selected while the current date is still shown.
        var internalSelectedTime by remember { mutableStateOf(initialDate) }
        // Holds the anchor of the shown period: the 1st of the month in Month mode or the Monday
        // in Week mode. The controls then shift it by whole weeks or months.
        var internalDisplayedTime by remember {
            mutableStateOf(
                getDateOfFirstDay(
                    initialDate = initialDate ?: ZonedDateTime.now(),
                    type = internalType
                )
            )
        }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = GlobalTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (!hideControls) {
                // Moving to another period clears the selection. Switching the type leaves the
                // anchor as it is; the grid start below is recomputed from it for the new type.
                Controls(
                    type = internalType,
                    time = internalDisplayedTime,
                    onDateChange = {
                        internalDisplayedTime = it
                        internalSelectedTime = null
                    },
                    onTypeChange = {
                        internalType = it
                        onTypeChanged?.invoke(internalType)
                    }
                )
            }

            // The weekday header, always Monday to Sunday.
            Index()

            // Read on every recomposition to mark today's cell.
            val currentTime = ZonedDateTime.now()
            // Recomputed here rather than taken as is, so that after a type switch a 1st-of-month
            // anchor still yields the Monday of its week in Week mode.
            var time = getDateOfFirstDay(
                initialDate = getDateOfFirstDay(initialDate = internalDisplayedTime, type = internalType),
                type = Type.Week
            ).noTime()

            val firstDayToDisplay = time
            // Stays null only until the first cell is drawn; at least seven cells are always
            // drawn, so it is set by the time the range is reported.
            var lastDisplayedDay: ZonedDateTime? = null

            var complete = false
            // Example for Month mode with a 31-day month starting on a Monday: the rows cover days 1 to 28, then 29 to
            // 31 and the next month's 1st to 4th. time is then the 5th of the next month, so the
            // loop ends there.
            while (!complete) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    repeat(7) {
                        val day = time
                        // Shadows the events parameter for this one cell. The cell's midnight is
                        // moved, with the same local time, into the event's zone and compared as
                        // an instant. An event dated the 5th at 23:00 in UTC+2 therefore matches
                        // the cell for the 5th.
                        val events = events.filter {
                            val eventDay = it.dateWithoutTime.noTime()
                            // Compare the local day in the event's own zone
                            eventDay.isEqual(day.noTime().withZoneSameLocal(eventDay.zone))
                        }
                        // Overwritten by every cell, so after the loop it holds the last cell
                        // drawn.
                        lastDisplayedDay = day

                        Day(
                            time = time,
                            selected = time.isSameDay(internalSelectedTime),
                            today = time.isSameDay(currentTime),
                            onClick = {
                                internalSelectedTime = if (it.isSameDay(internalSelectedTime)) {
                                    null
                                } else it

                                onDaySelected?.invoke(internalSelectedTime)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            events = events,
                            notInCurrentMonth = (
                                internalType != Type.Month &&
                                    time.month != internalDisplayedTime.month
                                )
                        )

                        // Based on the cell's own date, which the next cell and the loop's end
                        // check both use.
                        time = day.plusDays(1)
                    }
                }

                if (internalType == Type.Week) {
                    complete = true
                }
                // Month values compare by their order in the year. The year check covers December,
                // where the next day is in January of a later year.
                if (time.month > internalDisplayedTime.month ||
                    time.year > internalDisplayedTime.year
                ) {
                    complete = true
                }
            }

            // Runs during composition, so the range is reported on every recomposition of this
            // body, not only when it changes. The end is the start of the last cell's day.
            lastDisplayedDay?.let { lastTime ->
                onRangeSelected?.invoke(
                    firstDayToDisplay,
                    lastTime,
                    internalSelectedTime
                )
            }
        }
    }

    /**
     * Control Internal Composable
     */
    @Composable
    private fun Controls(
        type: Type,
        time: ZonedDateTime,
        onDateChange: (ZonedDateTime) -> Unit,
        onTypeChange: (Type) -> Unit,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the title area toggles between Week and Month.
            Row(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .clickable {
                        onTypeChange(if (type == Type.Week) Type.Month else Type.Week)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the month and year of the anchor date. In Week mode this is the month of
                // that week's Monday.
                Text(
                    text = time.format(DateTimeFormatter.ofPattern("MMMM yyyy")),
                    color = GlobalTheme.colors.primary,
                    style = GlobalTheme.typography.labelLarge,
                )

                // The arrow points down in Week mode, where tapping expands to Month, and up in
                // Month mode.
                Icon(
                    painter = painterResource(
                        if (type == Type.Week)
                            GlobalTheme.icons.arrowDropDown
                        else
                            GlobalTheme.icons.arrowDropUp
                    ),
                    contentDescription = null,
                    tint = GlobalTheme.colors.primary
                )
            }

            // Flexible space to spread the rest of the elements
            Spacer(modifier = Modifier.weight(1f))

            ClickableIcon(
                icon = GlobalTheme.icons.previousMonth,
                contentDescription = stringResource(R.string.ds_calendarview_button_previous),
                tint = GlobalTheme.colors.primary,
                modifier = Modifier.size(48.dp)
            ) {
                // The anchor is always a Monday or a 1st, so subtracting one week or month keeps
                // that alignment.
                onDateChange(if (type == Type.Week) time.minusWeeks(1) else time.minusMonths(1))
            }

            if (type == Type.Week) {
                // ISO week number of the anchor date, shown only in Week mode.
                Text(
                    text = stringResource(
                        R.string.ds_calendarview_week_index,
                        time.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    ),
                    color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    style = GlobalTheme.typography.labelLarge,
                )
            }

            ClickableIcon(
                icon = GlobalTheme.icons.nextMonth,
                contentDescription = stringResource(R.string.ds_calendarview_button_next),
                tint = GlobalTheme.colors.primary,
                modifier = Modifier.size(48.dp)
            ) {
                // Same stepping as the previous button, in the forward direction.
                onDateChange(if (type == Type.Week) time.plusWeeks(1) else time.plusMonths(1))
            }
        }
    }

    /**
     * Index Internal Composable
     */
    @Composable
    private fun Index() {
        val currentTime = ZonedDateTime.now()
        // Starts from the Monday of the current week only to get day names; the dates themselves
        // are not shown.
        var time = getDateOfFirstDay(
            initialDate = currentTime,
            type = Type.Week
        )

        // The header is removed from the accessibility tree, so screen readers skip the weekday
        // labels.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clearAndSetSemantics { },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Formats each day with pattern E, the short day name in the default locale, Monday
            // through Sunday.
            repeat(7) {
                Text(
                    text = time.format(DateTimeFormatter.ofPattern("E")),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                    textAlign = TextAlign.Center
                )

                time = time.plusDays(1)
            }
        }
    }

    /**
     * Day Internal Composable
     */
    @Composable
    private fun Day(
        time: ZonedDateTime,
        selected: Boolean,
        today: Boolean,
        onClick: (ZonedDateTime) -> Unit,
        modifier: Modifier = Modifier,
        events: List<Event> = emptyList(),
        notInCurrentMonth: Boolean = false,
        enabled: Boolean = true
    ) {
        val primaryColor = GlobalTheme.colors.primary
        val rippleIndication = ripple(
            color = primaryColor
        )

        // Selection takes precedence over today, because the selected cell's text sits on a filled
        // primary circle.
        val textColor = when {
            selected -> GlobalTheme.colors.onPrimaryHighEmphasis
            today -> primaryColor
            else -> GlobalTheme.colors.onSurfaceHighEmphasis
        }

        // Remembered so the ripple state survives recomposition of this cell.
        val interactionSource = remember { MutableInteractionSource() }

        // An aspect ratio of 1 keeps every cell square, so the row height follows the width given
        // by the weight.
        Row(
            modifier = modifier
                .aspectRatio(ratio = 1F)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rippleIndication
                ) { onClick(time) },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(6.dp),
                contentAlignment = Alignment.Center
            ) {
                // Today gets a 2 dp outline ring.
                if (today) {
                    Canvas(
                        modifier = modifier
                            .fillMaxSize()
                    ) {
                        drawCircle(
                            color = primaryColor,
                            style = Stroke(width = 2.dp.toPx())
                        )
                    }
                }

                // Drawn after the ring, so a selected today cell shows the filled circle over the
                // outline.
                if (selected) {
                    Canvas(
                        modifier = modifier
                            .fillMaxSize()
                    ) {
                        drawCircle(color = primaryColor)
                    }
                }

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = time.dayOfMonth.toString(),
                        color = textColor
                    )

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // At most four dots are drawn, however many events match. On a selected
                        // cell they switch to the on-primary color to stay visible on the fill.
                        events.take(4).forEach {
                            Dot(
                                color = if (selected)
                                    GlobalTheme.colors.onPrimaryHighEmphasis
                                else it.color ?: primaryColor
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Dot Internal Composable
     */
    @Composable
    private fun Dot(color: Color, modifier: Modifier = Modifier) {
        // A filled 5 dp circle; the Day row spaces these markers 2 dp apart.
        Canvas(
            modifier = modifier.size(5.dp)
        ) {
            drawCircle(color = color)
        }
    }

    /**
     * Pure function to get the first day of the indicated month/week
     */
    private fun getDateOfFirstDay(initialDate: ZonedDateTime, type: Type): ZonedDateTime {
        // The time is cut to midnight before any shift, so the result always starts at the start
        // of a day.
        val time = ZonedDateTime.from(initialDate).noTime()

        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday. A Thursday (4) therefore moves
        // back 3 days to its Monday, and a Monday stays put.
        return if (type == Type.Month)
            time.withDayOfMonth(1)
        else
            time.minusDays(time.dayOfWeek.value.toLong() - 1L)
    }

    /**
     * isEqual compares instants, so the two midnights must fall at the same moment; values in
     * zones with different offsets never match.
     */
    private fun ZonedDateTime.isSameDay(other: ZonedDateTime?): Boolean {
        if (other == null) return false
        return this.noTime().isEqual(other.noTime())
    }

    /**
     * Truncates within the value's own zone, keeping that zone.
     */
    private fun ZonedDateTime.noTime(): ZonedDateTime {
        return this.truncatedTo(ChronoUnit.DAYS)
    }
}

/*
 * Compose previews that render CalendarView in its month and week types with identical sample data
 * under the landscape preview annotation.
 */
@CalendarViewLandscapePreview
@Composable
fun CalendarViewMonthPreview() {
    CalendarView(
        type = CalendarView.Type.Month,
        initialDate = ZonedDateTime.now().minusDays(2),
        events = listOf(ZonedDateTime.now(), ZonedDateTime.now(), ZonedDateTime.now().plusDays(2))
            .map { CalendarView.Event(id = "asdf", date = it) },
        onDaySelected = {},
    )
}

@CalendarViewLandscapePreview
@Composable
fun CalendarViewWeekPreview() {
    CalendarView(
        type = CalendarView.Type.Week,
        initialDate = ZonedDateTime.now().minusDays(2),
        events = listOf(ZonedDateTime.now(), ZonedDateTime.now(), ZonedDateTime.now().plusDays(2))
            .map { CalendarView.Event(id = "asdf", date = it) },
        onDaySelected = {},
    )
}

/**
 * Renders a preview on a landscape phone-sized canvas.
 */
@Preview(name = "Landscape", widthDp = 720, heightDp = 360, showBackground = true)
annotation class CalendarViewLandscapePreview
