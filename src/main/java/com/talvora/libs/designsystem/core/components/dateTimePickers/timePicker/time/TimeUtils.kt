/*
 * Helpers for the digital time display: they turn the text typed into the hour or minute field
 * into a valid two-digit string, and they write a TimeItem into a copy of a Calendar.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker.time

import java.util.Calendar

object TimeUtils {

    /**
     * Normalises typed hour text to two digits from "00" to "23", or returns "" when the text has
     * no digit.
     */
    fun getValidHourString(input: String): String = getValidTwoDigitString(input, 23)

    /**
     * Normalises typed minute text to two digits from "00" to "59", or returns "" when the text has
     * no digit.
     */
    fun getValidMinuteString(input: String): String = getValidTwoDigitString(input, 59)

    /**
     * Returns a copy of [calendar] with the hour and minute of [item]; seconds and milliseconds
     * are cleared, while the date and time zone are kept.
     */
    fun setTimeToCalendar(item: TimeItem, calendar: Calendar): Calendar =
        (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, item.hour)
            set(Calendar.MINUTE, item.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

    /**
     * Non-digits are dropped and only the last two digits count, so a digit typed after a full
     * field shifts in from the right: "09" followed by "1" gives "91". A value above [max] keeps
     * only its last digit, so "91" becomes "01" for hours, and single digits are padded: "7"
     * gives "07".
     */
    private fun getValidTwoDigitString(input: String, max: Int): String {
        val digits = input.filter { it.isDigit() }.takeLast(2)
        if (digits.isEmpty()) return ""
        val value = if (digits.toInt() <= max) digits.toInt() else digits.takeLast(1).toInt()
        return value.toString().padStart(2, '0')
    }
}
