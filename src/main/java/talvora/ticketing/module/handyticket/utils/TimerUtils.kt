/*
 * Builds a bracketed countdown or elapsed-time label from a millisecond duration, or reports
 * expiry through a callback instead. The duration is converted into whole seconds, minutes, hours
 * and days, and expiry is decided from those totals. Only the largest non-zero unit is rendered
 * through string and plural resources, except that hours are shown together with minutes. With a
 * minute limit the call measures elapsed overtime and labels it with the "ago" text; without one
 * it measures remaining time and labels it with the "to go" text.
 */
package talvora.ticketing.module.handyticket.utils

import android.content.Context
import talvora.ticketing.module.handyticket.R
import java.util.concurrent.TimeUnit

/**
 * Provides utility functions for timer-related operations, such as formatting time durations
 * for ticket validity.
 */
object TimerUtils {

    /**
     * Formats a duration in milliseconds into a human-readable string representation
     * of how much time is left or how long ago something expired.
     * It also checks if an expiration time has been reached.
     *
     * @param context The context, used for accessing string resources.
     * @param timeInMillis The duration in milliseconds.
     * @param customOvertimeInMinutes An optional limit in minutes. If provided, the function
     *                            checks whether the [timeInMillis] reaches this limit.
     * @param overtimeCallback A lambda to execute if the time has run out.
     * @return A formatted string in parentheses, prefixed with the "ago" or "to go" text,
     *         or an empty string if the [overtimeCallback] was executed.
     */
    fun formatAndCheckValidTilDateMillis(
        context: Context,
        timeInMillis: Long,
        customOvertimeInMinutes: Int? = null,
        overtimeCallback: () -> Unit,
    ): String {
        // Each conversion truncates toward zero, so -500 ms gives 0 seconds and is still treated
        // as remaining time rather than expired.
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
        val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
        val hours: Long = TimeUnit.MILLISECONDS.toHours(timeInMillis)
        val days: Long = TimeUnit.MILLISECONDS.toDays(timeInMillis)

        // With a limit of 10, a value of 600000 ms gives 10 minutes and fires the callback, while
        // 599999 ms gives 9 minutes and is still formatted.
        if (customOvertimeInMinutes != null) {
            // If an overtime limit is specified, check if the current duration reaches it.
            // If so, execute the callback.
            if (minutes >= customOvertimeInMinutes) {
                overtimeCallback()
                return ""
            }
        } else if (seconds < 0) {
            // If no overtime limit is set, but the duration is negative (already expired from the reference point),
            // execute the callback.
            overtimeCallback()
            return ""
        }

        // The totals are reduced to the part below the next larger unit: 5400000 ms gives hours 1
        // and minutes 90, so the label uses 1 hour and 30 minutes.
        val currentDisplaySeconds = (seconds % 60).toInt()
        val currentDisplayMinutes = (minutes % 60).toInt()
        val currentDisplayHours = (hours % 24).toInt()
        // Days are not wrapped, so a total of 400 days displays as 400.
        val currentDisplayDays = days.toInt()

        // The branch is chosen from the full totals, largest unit first, while the numbers shown
        // come from the reduced values computed above.
        val timeString = when {
            days > 0 -> context.resources.getQuantityString(
                R.plurals.handy_ticket_days,
                currentDisplayDays,
                currentDisplayDays
            )
            hours > 0 -> {
                // Display hours and remaining minutes if hours > 0
                "$currentDisplayHours ${context.getString(R.string.handy_ticket_hour_short)} " +
                        "$currentDisplayMinutes ${context.getString(R.string.handy_ticket_minute_short)}"
            }
            minutes > 0 -> context.resources.getQuantityString(
                R.plurals.handy_ticket_minutes,
                currentDisplayMinutes,
                currentDisplayMinutes
            )
            else -> context.resources.getQuantityString(
                R.plurals.handy_ticket_seconds,
                currentDisplaySeconds,
                currentDisplaySeconds
            )
        }

        return if (customOvertimeInMinutes != null) {
            // If calculating overtime, prepend "ago"
            "(${context.getString(R.string.handy_ticket_ago)} $timeString)"
        } else {
            // Otherwise, prepend "to go"
            "(${context.getString(R.string.handy_ticket_to_go)} $timeString)"
        }
    }
}
