/*
 * Renders a calendar card whose layout is chosen by CalendarCardType: a full month with a month
 * switcher (YEAR), a fixed month (MONTH), a single week (WEEK), or a dialog-style day picker
 * (DIALOG) that switches between a month grid and a typed date field. CalendarCard holds the
 * selected day, the month on display and the dialog mode as remembered state, and passes them to
 * CalendarMonth, CalendarWeek and CalendarDay. Day clicks flow back up through onDaySelected
 * callbacks. Each layer updates the selected-day state first and then calls the caller's
 * onDaySelected with a Calendar. The dateValidator is passed to every day and the text field, and
 * it decides both what can be selected and how a day is coloured.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.calendar

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.fields.SelectDropdownField
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Displays a calendar card whose layout depends on [type].
 */
@Composable
fun CalendarCard(
    type: CalendarCardType,
    list: List<CalendarEventItem> = listOf(),
    calendar: Calendar = Calendar.getInstance(),
    onDaySelected: (calendar: Calendar) -> Unit,
    dateValidator: (Calendar) -> Boolean,
) {
    // Built again from the calendar parameter on every recomposition, so MONTH and WEEK always lay
    // out the month or week of the current argument, whatever the user has selected.
    val item = CalendarDayItem.fromCalendar(calendar)
    // Remembered without a key, so it keeps the first calendar's day and ignores later changes to
    // the parameter; it changes only through the selection callbacks below.
    val day = remember {
        mutableStateOf(item.copy())
    }
    // Holds the month being browsed in YEAR and DIALOG picker mode; CalendarMonthSwitcher replaces
    // it, and the grid is rebuilt from it on the next recomposition.
    val calTime = remember {
        mutableStateOf(CalendarCardUtils.getGlobalCalendar(item.copy()))
    }
    // Mirrors the mode toggled in CalendarSelectedDayHeader; it is only read in the DIALOG branch.
    val mode = remember {
        mutableStateOf(CalendarSelectMode.PICKER)
    }
    Surface {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only YEAR lets the user page between months above the grid; MONTH and WEEK stay on
            // the month of the calendar argument.
            if (type == CalendarCardType.YEAR) {
                CalendarMonthSwitcher(calendar = calTime.value) { newCal ->
                    calTime.value = newCal
                }
            }
            // DIALOG draws its own weekday header inside the picker branch, so that the header
            // disappears in text-input mode.
            if (type != CalendarCardType.DIALOG) {
                CalendarWeekIndex()
            }
            when (type) {
                CalendarCardType.YEAR -> {
                    // includeDaysFromFormerMonth is true here, while WEEK below passes false; the
                    // result is a list of weeks, each a list of nullable days, as CalendarMonth
                    // expects.
                    CalendarCardUtils.getWeeksOfMonth(
                        forCalendar = CalendarDayItem.fromCalendar(
                            calTime.value
                        ), includeDaysFromFormerMonth = true,
                    ).apply {
                        CalendarMonth(
                            this,
                            list,
                            day.value.copy(),
                            onDaySelected = {
                                day.value = it.copy()
                                onDaySelected(it.toCalendar())
                            },
                            dateValidator
                        )
                    }
                }

                // Unlike YEAR, the weeks come from item, so the grid always shows the month of the
                // calendar argument.
                CalendarCardType.MONTH -> {
                    CalendarCardUtils.getWeeksOfMonth(
                        forCalendar = item,
                        includeDaysFromFormerMonth = true,
                    ).apply {
                        CalendarMonth(
                            this,
                            list,
                            day.value.copy(),
                            onDaySelected = {
                                day.value = it.copy()
                                onDaySelected(it.toCalendar())
                            },
                            dateValidator
                        )
                    }
                }

                // Only the single week that contains the argument's day is shown, with no month
                // switcher.
                CalendarCardType.WEEK -> {
                    CalendarCardUtils.getDaysOfWeek(
                        forCalendar = item,
                        includeDaysFromFormerMonth = false,
                    ).apply {
                        CalendarWeek(
                            days = this,
                            events = list,
                            selectedDay = day.value.copy(),
                            onDaySelected = {
                                day.value = it.copy()
                                onDaySelected(it.toCalendar())
                            },
                            dateValidator
                        )
                    }
                }

                // The header always shows the selected day, whichever mode is active below it.
                CalendarCardType.DIALOG -> {
                    CalendarSelectedDayHeader(
                        calendarDay = day.value.copy().toCalendar(),
                        onModeChanged = { mode.value = it }
                    )
                    when (mode.value) {
                        CalendarSelectMode.INPUT -> {
                            // The field starts from the selected day, and it reports only dates
                            // that parse and pass the validator; it stores the result in day as
                            // well.
                            CalendarTextInputField(
                                calendar = day.value.toCalendar(),
                                validator = dateValidator,
                                onDateChanged = {
                                    day.value = CalendarDayItem.fromCalendar(it)
                                    onDaySelected(it)
                                }
                            )
                        }

                        CalendarSelectMode.PICKER -> {
                            // Same navigation and grid as YEAR, so a date picked here updates the
                            // header text above through day.
                            CalendarMonthSwitcher(calendar = calTime.value) { newCal ->
                                calTime.value = newCal
                            }
                            CalendarWeekIndex()
                            CalendarCardUtils.getWeeksOfMonth(
                                forCalendar = CalendarDayItem.fromCalendar(
                                    calTime.value
                                ), includeDaysFromFormerMonth = true,
                            ).apply {
                                CalendarMonth(
                                    this,
                                    list,
                                    day.value.copy(),
                                    onDaySelected = {
                                        day.value = it.copy()
                                        onDaySelected(it.toCalendar())
                                    },
                                    dateValidator
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Displays the names of the week days at the top
 */
@Composable
fun CalendarWeekIndex() {
    // The horizontal padding and the weight-1 columns match CalendarWeek, so each weekday name
    // lines up over its day column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // One equally wide column per name, in the order CalendarCardUtils returns them.
        CalendarCardUtils.getWeekDayNames().forEach { name ->
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = name.uppercase(),
                    modifier = Modifier.padding(vertical = 10.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 16.sp
                    )
                )
            }
        }
    }
}

/**
 * Shows the selected date as a headline with a button that toggles between picker and text-input
 * mode. The header keeps its own mode state and reports each change through onModeChanged. The
 * header and CalendarCard both start in PICKER, and they stay in step because the header is the
 * only place the mode changes.
 */
@Composable
fun CalendarSelectedDayHeader(calendarDay: Calendar, onModeChanged: (CalendarSelectMode) -> Unit) {
    val mode = remember {
        mutableStateOf(CalendarSelectMode.PICKER)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.select_day))
        Spacer(modifier = Modifier.size(36.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The pattern gives the short weekday, the two-digit day and the short month, for
            // example a Monday the 5th of a month renders as "Mon, 05. " followed by the month
            // abbreviation.
            Text(
                text = CalendarCardUtils.toDateString(calendarDay, "EEE, dd. MMM"),
                style = GlobalTheme.typography.headlineLarge,
            )
            // The button shown always switches to the other mode: in INPUT it returns to PICKER,
            // and in PICKER it opens INPUT.
            when (mode.value) {
                CalendarSelectMode.INPUT -> {
                    IconButton(
                        onClick = {
                            mode.value = CalendarSelectMode.PICKER
                            onModeChanged(CalendarSelectMode.PICKER)
                        }
                    ) {

                    }
                }

                CalendarSelectMode.PICKER -> {
                    IconButton(
                        onClick = {
                            mode.value = CalendarSelectMode.INPUT
                            onModeChanged(CalendarSelectMode.INPUT)
                        }
                    ) {

                    }
                }
            }
        }
        Spacer(modifier = Modifier.size(8.dp))
        Divider()
    }
}

/**
 * Free-text date entry: every keystroke is kept as typed, parsed with
 * CalendarCardUtils.dateStringToCalendar and checked, and the result is reported. An error message
 * appears under the field. Only a date that parses and passes the validator reaches onDateChanged.
 */
@Composable
fun CalendarTextInputField(
    calendar: Calendar,
    validator: (Calendar) -> Boolean,
    onDateChanged: (Calendar) -> Unit
) {
    // Read during composition so that the non-composable onValueChange can resolve string
    // resources.
    val context = LocalContext.current
    // Seeded once from the initial calendar; later changes to the calendar argument do not
    // overwrite what the user is typing.
    val value = remember {
        mutableStateOf(
            CalendarCardUtils.toDateString(calendar)
        )
    }
    // Starts empty, so no message shows until the first edit.
    val messageValue = remember {
        mutableStateOf("")
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            value = value.value,
            onValueChange = { newValue ->
                value.value = newValue
                val date = CalendarCardUtils.dateStringToCalendar(newValue)
                updateDateFeedbackMessage(messageValue, validator, context, date)
                if (date != null && validator(date)) {
                    // Partial or invalid text only changes the message; the last valid date stays
                    // selected upstream.
                    onDateChanged(date)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = {},
            placeholder = {},
            supportingText = {
                Text(
                    text = messageValue.value,
                    color = GlobalTheme.colors.onNegativeHighEmphasis,
                )
            }
        )
    }
}

/**
 * Chooses the supporting text for the input field in three cases. A null date means the text did
 * not parse and gives the wrong-format message. A parsed date that the validator rejects gives the
 * invalid-date message. A date that passes clears the message.
 */
private fun updateDateFeedbackMessage(
    messageValue: MutableState<String>,
    validator: (Calendar) -> Boolean,
    context: Context,
    date: Calendar?
) {
    if (date != null) {
        messageValue.value = ""
        if (validator(date)) {
            messageValue.value = ""
        } else {
            messageValue.value = context.getString(R.string.button_description_date_input_date_invalid)
        }
    } else {
        // A null date is reached only when dateStringToCalendar could not parse the text.
        messageValue.value = context.getString(R.string.button_description_date_input_wrong_format)
    }
}

/**
 * Shows the current month and year as a clickable title with previous and next buttons. Tapping
 * the title opens a dialog with a month dropdown and a year field. Every change is reported as a
 * Calendar through onMonthChanged; the caller stores it and passes it back in.
 */
@SuppressLint("SimpleDateFormat")
@Composable
fun CalendarMonthSwitcher(calendar: Calendar, onMonthChanged: (Calendar) -> Unit) {
    val openMonthYearSelector = remember {
        mutableStateOf(false)
    }
    // A fresh copy of the incoming calendar on each recomposition, so the add and set calls below
    // never mutate the caller's instance before onMonthChanged.
    val monthAndYearCalendar = Calendar.getInstance().apply {
        time = calendar.time
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The pattern yields the full month name and a four-digit year in the device's default
        // locale.
        val formattedMonth = SimpleDateFormat("MMMM yyyy").format(calendar.time)
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    openMonthYearSelector.value = true
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = formattedMonth,
                textAlign = TextAlign.Center,
                style = GlobalTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.size(12.dp))

            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_drop_down_24pt),
                contentDescription = stringResource(R.string.button_description_date_picker_select_month_and_year)
            )
        }

        // Calendar.add rolls over years, so stepping back from month index 0 gives index 11 of the
        // previous year; the next button below does the reverse.
        IconButton(
            onClick = {
                monthAndYearCalendar.add(Calendar.MONTH, -1)
                onMonthChanged(monthAndYearCalendar)
            }
        ) {

        }

        IconButton(
            onClick = {
                monthAndYearCalendar.add(Calendar.MONTH, 1)
                onMonthChanged(monthAndYearCalendar)
            }
        ) {

        }
    }

    // The month and year states are remembered inside this branch, so they are dropped when the
    // dialog closes, and a reopened dialog starts again from the calendar on display.
    if (openMonthYearSelector.value) {
        // Holds a Calendar.MONTH index, the same number used to find the dropdown entry below.
        val month = remember {
            mutableStateOf(monthAndYearCalendar.get(Calendar.MONTH))
        }
        val year = remember {
            mutableStateOf(monthAndYearCalendar.get(Calendar.YEAR).toString())
        }
        AlertDialog(
            onDismissRequest = {
                openMonthYearSelector.value = false
            }, confirmButton = {
                TextButton(
                    onClick = {
                        month.value?.let { month ->
                            monthAndYearCalendar.set(Calendar.MONTH, month)
                        }
                        if (year.value.isNotBlank()) {
                            // A blank year leaves the year unchanged; the field allows at most
                            // four digits, so toInt stays in range.
                            monthAndYearCalendar.set(Calendar.YEAR, year.value.toInt())
                        }
                        onMonthChanged(monthAndYearCalendar)
                        openMonthYearSelector.value = false
                    }
                ) {

                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        openMonthYearSelector.value = false
                    }
                ) {

                }
            },
            title = {},
            text = {
                val monthData = CalendarCardUtils.getMonthItems()
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The dropdown works with month names, and the selection is turned back into a
                    // number by finding the entry with that name.
                    SelectDropdownField(
                        label = stringResource(R.string.month),
                        items = monthData.map { it.name },
                        selectedItem = monthData.first { it.number == month.value }.name,
                        itemLabel = { it },
                        onItemSelected = {
                            monthData.firstOrNull { item ->
                                item.name == it
                            }?.let {
                                month.value = it.number
                            }
                        }
                    )
                    // Digits only; remembered so the pattern is compiled once per dialog.
                    val regex = remember { Regex("^\\d+\$") }

                    OutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = year.value,
                        onValueChange = { amount ->
                            if (amount.length > 4) return@OutlinedTextField
                            if (amount.isBlank() || regex.matches(amount)) {
                                // Blank is accepted so that the user can clear the field before
                                // typing a new year; text longer than four characters or with
                                // non-digits is ignored.
                                year.value = amount
                            }
                        },
                        label = {},
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                }
            })
    }
}

/**
 * Displays a month calendar.
 *
 * Each week is rendered by [CalendarWeek].
 */
@Composable
fun CalendarMonth(
    weeks: List<List<CalendarDayItem?>>,
    events: List<CalendarEventItem> = listOf(),
    selectedDay: CalendarDayItem? = null,
    onDaySelected: (day: CalendarDayItem) -> Unit,
    validator: (Calendar) -> Boolean,
) {
    // Stacks one CalendarWeek per entry of weeks, top to bottom, and passes the same events,
    // selection and validator to each.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        repeat(weeks.size) { index ->
            val week = weeks[index]
            CalendarWeek(week, events, selectedDay, onDaySelected, validator)
        }
    }
}

/**
 * Renders a single [CalendarDay] for each day in the given week.
 */
@Composable
fun CalendarWeek(
    days: List<CalendarDayItem?>,
    events: List<CalendarEventItem> = listOf(),
    selectedDay: CalendarDayItem? = null,
    onDaySelected: (day: CalendarDayItem) -> Unit,
    validator: (Calendar) -> Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each slot takes weight 1, so every week has seven equal columns whether or not its days
        // are null.
        days.forEach { day ->
            if (day != null) {
                // Each day receives only the events for which isSameAs matches it, so CalendarDay
                // needs no date checks of its own.
                val dayEvents = events.filter { day.isSameAs(it.day) }
                val isSelectedDay = day.isSameAs(selectedDay)
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    CalendarDay(day, dayEvents, isSelectedDay, onDaySelected, validator)
                }
            } else {
                // A null slot keeps its column width but draws nothing, so a partial week stays
                // aligned with the weekday header.
                Box(modifier = Modifier.weight(1f))
            }
        }
    }

}

/**
 * Displays a day of the calendar.
 * Also shows events for that day.
 */
@Composable
fun CalendarDay(
    day: CalendarDayItem?,
    events: List<CalendarEventItem> = listOf(),
    isSelectedDay: Boolean = false,
    onSelected: (day: CalendarDayItem) -> Unit,
    validator: (Calendar) -> Boolean,
) {
    // A null day falls back to the current time, so the validator always gets a Calendar; such a
    // day renders as "00" and cannot be clicked.
    val calendarDay = day?.let { it.toCalendar() } ?: Calendar.getInstance()
    val primaryColor = GlobalTheme.colors.primary
    val isSelectable = remember { mutableStateOf(validator(calendarDay)) }
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = {
            if (validator(calendarDay) && (day != null)) {
                onSelected(day)
            }
        }),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The day number is zero-padded to two digits, for example 7 shows as "07".
            Text(
                text = String.format("%02d", day?.day ?: 0),
                modifier = Modifier
                    .fillMaxWidth(0.9F)
                    .padding(10.dp)
                    .drawBehind {
                        if (isSelectedDay) {
                            // The radius works out to 0.8 of the text box width: for a 40px box,
                            // 40 - (40 - 32) = 32px, drawn around the box centre behind the
                            // number.
                            drawCircle(
                                primaryColor,
                                radius = size.width - (size.width - ((size.width * 0.8F)))
                            )
                        }
                    },
                textAlign = TextAlign.Center,
                style = GlobalTheme.typography.bodyMedium,
                color = if (validator(calendarDay)) {
                    if (isSelectedDay) GlobalTheme.colors.onPrimaryHighEmphasis else GlobalTheme.colors.onSurfaceHighEmphasis
                } else GlobalTheme.colors.surfaceElevatedLow,
                maxLines = 1
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // At most four event dots are shown per day, and any further events are not drawn.
            events.take(4).forEach { event ->
                EventDot(color = event.color)
            }
        }
    }
}

/**
 * Draws a 5dp dot for one event, using the event's colour or the theme primary when the colour is
 * null.
 */
@Composable
fun EventDot(color: Color?) {
    val dotColor = color ?: GlobalTheme.colors.primary

    Canvas(modifier = Modifier.size(5.dp)) {
        drawCircle(color = dotColor)
    }
}
