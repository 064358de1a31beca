/*
 * Converts between epoch milliseconds, strings, Date and Calendar, building a new SimpleDateFormat
 * on every call. The nullable-receiver helpers return null for null input. The parsing and
 * formatting helpers also return null on any exception, logging the input and message under the
 * "DateExt" tag instead of throwing. The lunaDateStringToTimestamp and toLuna helpers delegate to
 * the ISO 8601 pair, so both directions use the same "yyyy-MM-dd'T'HH:mm:ssZ" pattern with a
 * numeric offset.
 */
package talvora.ticketing.sdk.handyticket.utils

import android.text.format.DateUtils
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The calendar's instant is rendered in UTC with millisecond precision and a literal Z suffix, so
 * 10:30:00 at UTC+2 becomes "...T08:30:00.000Z".
 */
internal fun calendarToISO8601(calendar: Calendar): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(calendar.time)
}

internal fun String?.lunaDateStringToTimestamp() = this.fromISO8601()

/**
 * The pattern's Z expects a numeric offset such as +0200 after the seconds, and the parsed instant
 * is returned as epoch milliseconds.
 */
@Suppress("SameParameterValue")
internal fun String?.fromISO8601(locale: Locale = Locale.getDefault()): Long? {
    if (this == null) return null

    try {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale).parse(this).time
    } catch (exception: Exception) {
        Log.e("DateExt", "fromISO8601: error while parsing $this")
        Log.e("DateExt", "fromISO8601: ${exception.message}")
    }

    return null
}

/**
 * Behaves like fromISO8601 but takes the pattern from the caller, so an invalid pattern also ends
 * in the catch and yields null.
 */
internal fun String?.fromFormat(simpleDateFormat: String, locale: Locale = Locale.getDefault()): Long? {
    if (this == null) return null

    try {
        return SimpleDateFormat(simpleDateFormat, locale).parse(this).time
    } catch (exception: Exception) {
        Log.e("DateExt", "fromFormat: error while parsing $this")
        Log.e("DateExt", "fromFormat: ${exception.message}")
    }

    return null
}

internal fun Long?.toDate(): Date? {
    if (this == null) return null
    return Date(this)
}

@Suppress("SameParameterValue")
internal fun Long?.toISO8601(): String? = this?.toDateString("yyyy-MM-dd'T'HH:mm:ssZ")

internal fun Long?.toLuna(): String? = this?.toISO8601()

/**
 * The default "dd.MM.yyyy" pattern gives, for example, "05.03.2021", and the day is taken in the
 * device's default time zone.
 */
internal fun Long?.toDateString(
    simpleDateFormat: String = "dd.MM.yyyy",
    locale: Locale = Locale.getDefault()
): String? {
    if (this == null) return null
    try {
        return SimpleDateFormat(simpleDateFormat, locale).format(this.toDate())
    } catch (exception: Exception) {
        Log.e("DateExt", "toDateString: error while parsing $this with format $simpleDateFormat")
        Log.e("DateExt", "toDateString: ${exception.message}")
    }

    return null
}

internal fun Long?.toTimeString(
    simpleDateFormat: String = "HH:mm",
    locale: Locale = Locale.getDefault()
): String? {
    if (this == null) return null
    try {
        return SimpleDateFormat(simpleDateFormat, locale).format(this.toDate())
    } catch (exception: Exception) {
        Log.e("DateExt", "toDateString: error while parsing $this with format $simpleDateFormat")
        Log.e("DateExt", "toDateString: ${exception.message}")
    }

    return null
}

/**
 * The text is relative to the current clock, so the same value yields different output over time,
 * and the wording follows the device locale.
 */
internal fun Long?.toReadableTimeSpan(smallestUnit: Long = DateUtils.MINUTE_IN_MILLIS): String? {
    if (this == null) return null
    return DateUtils.getRelativeTimeSpanString(this, System.currentTimeMillis(), smallestUnit).toString()
}

/**
 * The Date is rebuilt from its own milliseconds through Long.toDate before formatting, and a bad
 * pattern throws here, since there is no catch.
 */
internal fun Date.toString(simpleDateFormat: String, locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(simpleDateFormat, locale).format(this.time.toDate())

internal fun String?.toDate(simpleDateFormat: String, locale: Locale = Locale.getDefault()): Date? {
    if (this == null) return null
    try {
        return SimpleDateFormat(simpleDateFormat, locale).parse(this)
    } catch (exception: Exception) {
        Log.e("DateExt", "toDateString: error while parsing $this with format $simpleDateFormat")
        Log.e("DateExt", "toDateString: ${exception.message}")
    }
    return null
}

/**
 * The Calendar comes from Calendar.getInstance, so it carries the device's default time zone and
 * locale.
 */
internal fun Date?.toCalender(): Calendar? {
    if (this == null) return null
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time
    return calendar
}
