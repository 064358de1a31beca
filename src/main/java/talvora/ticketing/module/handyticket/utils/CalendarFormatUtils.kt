/*
 * Turns a nullable Calendar into a German-locale date string. It falls back to a caller-chosen
 * default when there is no calendar or when formatting throws. A new formatter is built on every
 * call, so no formatter instance is shared between callers.
 */
package talvora.ticketing.module.handyticket.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Provides utility functions for formatting [Calendar] objects.
 */
object CalendarFormatUtils {

    /**
     * Formats a [Calendar] object into a string using a specified pattern and the German locale.
     *
     * @param calendar The [Calendar] object to format. Can be null.
     * @param pattern The format pattern. Defaults to "dd.MM.yy, HH:mm".
     * @param default The string to return if the [calendar] is null or if an error occurs during formatting.
     *                Defaults to "-".
     * @return The formatted date and time string, or the [default] string.
     */
    fun formatCalender(
        calendar: Calendar?,
        pattern: String = "dd.MM.yy, HH:mm",
        default: String = "-"
    ): String {
        // A null calendar skips formatting entirely and goes straight to the default.
        if (calendar != null) {
            val formatterGerman = SimpleDateFormat(pattern, Locale.GERMANY)
            return try {
                formatterGerman.format(calendar.time)
            } catch (e: Throwable) {
                default
            }
        }
        return default
    }
}
