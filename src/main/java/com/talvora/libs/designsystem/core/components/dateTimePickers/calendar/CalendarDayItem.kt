/*
 * One day of the calendar card as plain numbers: day of month, month and year, without time or
 * time zone. Items are read from a Calendar and turned back into a Calendar at midnight of that day
 * in the default time zone, and two items are compared by their date alone.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.calendar

import java.util.Calendar

/**
 * [month] is a Calendar.MONTH index, so January is 0.
 */
data class CalendarDayItem(
    val day: Int,
    val month: Int,
    val year: Int
) {

    /**
     * Midnight of this day in the default time zone.
     */
    fun toCalendar(): Calendar = CalendarCardUtils.getGlobalCalendar(this)

    /**
     * True when [other] is the same date; a null [other] never matches.
     */
    fun isSameAs(other: CalendarDayItem?): Boolean =
        other != null && day == other.day && month == other.month && year == other.year

    companion object {
        fun fromCalendar(calendar: Calendar): CalendarDayItem = CalendarDayItem(
            day = calendar.get(Calendar.DAY_OF_MONTH),
            month = calendar.get(Calendar.MONTH),
            year = calendar.get(Calendar.YEAR)
        )
    }
}
