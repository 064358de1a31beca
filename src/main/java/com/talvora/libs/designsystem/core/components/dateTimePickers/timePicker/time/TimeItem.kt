/*
 * Holds the hour and minute of a time of day, as the digital time display edits them. An item is
 * read from a Calendar or built from two numbers, and it is written back into a copy of a Calendar
 * whose date and time zone it keeps.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker.time

import java.util.Calendar

/**
 * A time of day: [hour] runs from 0 to 23 and [minute] from 0 to 59.
 */
data class TimeItem(
    val hour: Int,
    val minute: Int
) {

    /**
     * Returns a copy of [calendar] set to this hour and minute; the calendar passed in is left
     * unchanged.
     */
    fun toCalendar(calendar: Calendar): Calendar = TimeUtils.setTimeToCalendar(this, calendar)

    companion object {
        /**
         * Reads the hour of day (24-hour clock) and the minute of [calendar].
         */
        fun fromCalendar(calendar: Calendar): TimeItem = TimeItem(
            hour = calendar.get(Calendar.HOUR_OF_DAY),
            minute = calendar.get(Calendar.MINUTE)
        )

        fun fromValues(hour: Int, minute: Int): TimeItem = TimeItem(hour = hour, minute = minute)
    }
}
