/*
 * Date helpers for the calendar card. They lay out a month as rows of seven day slots that start
 * on the locale's first day of the week, give the matching weekday and month names, and convert
 * between a Calendar and the text of the date input field. Every Calendar built here is in the
 * default time zone and locale.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.calendar

import java.text.DateFormatSymbols
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar

object CalendarCardUtils {

    /** The pattern of the date input field, for example "05.03.2024". */
    private const val DATE_INPUT_PATTERN = "dd.MM.yyyy"

    /**
     * A month of the month dropdown: [number] is its Calendar.MONTH index and [name] its full name
     * in the default locale.
     */
    data class MonthItem(val name: String, val number: Int)

    /**
     * Midnight of the item's day in the default time zone.
     */
    fun getGlobalCalendar(item: CalendarDayItem): Calendar = Calendar.getInstance().apply {
        clear()
        set(item.year, item.month, item.day)
    }

    /**
     * The weeks of the month of [forCalendar], each a list of seven slots that starts on the first
     * day of the week. Slots after the month's last day are null. Slots before its first day hold
     * the last days of the former month when [includeDaysFromFormerMonth] is true, and are null
     * otherwise.
     */
    fun getWeeksOfMonth(
        forCalendar: CalendarDayItem,
        includeDaysFromFormerMonth: Boolean
    ): List<List<CalendarDayItem?>> {
        val firstOfMonth = getGlobalCalendar(forCalendar.copy(day = 1))
        val daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        // How many slots of the first week come before the 1st, for example 2 for a month that
        // starts on a Wednesday when weeks start on Monday.
        val leadingSlots = (firstOfMonth.get(Calendar.DAY_OF_WEEK) - firstOfMonth.firstDayOfWeek + 7) % 7

        val slots = mutableListOf<CalendarDayItem?>()
        val formerDay = (firstOfMonth.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -leadingSlots) }
        repeat(leadingSlots) {
            slots.add(if (includeDaysFromFormerMonth) CalendarDayItem.fromCalendar(formerDay) else null)
            formerDay.add(Calendar.DAY_OF_MONTH, 1)
        }
        for (day in 1..daysInMonth) {
            slots.add(forCalendar.copy(day = day))
        }
        while (slots.size % 7 != 0) {
            slots.add(null)
        }
        return slots.chunked(7)
    }

    /**
     * The row of [getWeeksOfMonth] that holds the day of [forCalendar].
     */
    fun getDaysOfWeek(
        forCalendar: CalendarDayItem,
        includeDaysFromFormerMonth: Boolean
    ): List<CalendarDayItem?> =
        getWeeksOfMonth(forCalendar, includeDaysFromFormerMonth).first { week ->
            week.any { it != null && it.isSameAs(forCalendar) }
        }

    /**
     * The short weekday names of the default locale, in the order of the week rows above.
     */
    fun getWeekDayNames(): List<String> {
        val names = DateFormatSymbols.getInstance().shortWeekdays
        val firstDayOfWeek = Calendar.getInstance().firstDayOfWeek
        // shortWeekdays is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
        return (0 until 7).map { names[(firstDayOfWeek - 1 + it) % 7 + 1] }
    }

    /**
     * Formats [calendar] with [pattern], by default the pattern of the date input field.
     */
    fun toDateString(calendar: Calendar, pattern: String = DATE_INPUT_PATTERN): String =
        SimpleDateFormat(pattern).apply { timeZone = calendar.timeZone }.format(calendar.time)

    /**
     * Parses text in the pattern of the date input field, or returns null when it is not a real
     * date written out in full: "31.02.2024" and "1.3.24" both give null.
     */
    fun dateStringToCalendar(text: String): Calendar? {
        val format = SimpleDateFormat(DATE_INPUT_PATTERN).apply { isLenient = false }
        val position = ParsePosition(0)
        val date = format.parse(text, position) ?: return null
        if (position.index != text.length) return null
        val calendar = Calendar.getInstance().apply { time = date }
        // Formatting back rejects short forms that the parser accepts, such as a two-digit year.
        return if (toDateString(calendar) == text) calendar else null
    }

    /**
     * The twelve months of the year with their names in the default locale.
     */
    fun getMonthItems(): List<MonthItem> {
        val names = DateFormatSymbols.getInstance().months
        return (Calendar.JANUARY..Calendar.DECEMBER).map { MonthItem(name = names[it], number = it) }
    }
}
