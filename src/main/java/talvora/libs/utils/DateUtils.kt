/*
 * Extension helpers that turn ZonedDateTime values into pattern strings, hour labels and localized
 * relative "ago" texts, plus the Int millisecond constants that the relative-time branches compare
 * against.
 */
package talvora.libs.utils

import android.content.Context
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

fun ZonedDateTime?.toDateFormat(pattern: String): String? {
    // Returns null for a null receiver, and also when the pattern is invalid or asks for a field
    // the value cannot supply.
    return try {
        this?.let {
            val formatter = DateTimeFormatter.ofPattern(pattern)
            formatter.format(it)
        }
    } catch (e: Exception) {
        null
    }
}

fun ZonedDateTime?.toHourString(context: Context, pattern: String = "HH:mm"): String? {
    return this?.toDateFormat(pattern)?.let {
        context.getString(
            R.string.core_hour_template,
            it,
        )
    }
}

/**
 * Removes hours, minutes, seconds and millisecond from a given ZonedDateTime
 *
 * @return a new ZonedDateTime with time values discarded
 */
fun ZonedDateTime.withoutTime(): ZonedDateTime {
    return this.truncatedTo(ChronoUnit.DAYS)
}

fun ZonedDateTime.toDynamicTimeString(context: Context, daysBackCountLimit: Int = 2): String {
    return buildString {
        append(context.resources.getString(R.string.core_ago))
        append(" ")

        val millis = toMillis()
        val nowMillis = System.currentTimeMillis()
        val timeDifference = nowMillis - millis

        when {
            // Up to one hour counts in minutes, so exactly 60 minutes prints 60; the integer
            // division truncates, so 90 seconds prints 1.
            timeDifference <= HOUR_IN_MILLIS -> {
                val minutes = (timeDifference / MINUTE_IN_MILLIS).toInt()

                append(minutes)
                append(" ")
                append(context.resources.getQuantityString(R.plurals.core_minutes, minutes))
            }

            timeDifference <= DAY_IN_MILLIS -> {
                val hours = (timeDifference / HOUR_IN_MILLIS).toInt()

                append(hours)
                append(" ")
                append(context.resources.getQuantityString(R.plurals.core_hours, hours))
            }

            else -> {
                // One step past the limit falls back to the full date
                for (i in 0..daysBackCountLimit + 1) {
                    if (i == daysBackCountLimit + 1) {
                        clear()
                        append(toDateFormat("dd.MM.yyyy"))
                        break
                    } else if (timeDifference <= DAY_IN_MILLIS.toLong() * (i + 1)) {
                        append(i)
                        append(" ")
                        append(context.resources.getQuantityString(R.plurals.core_days, i))
                        break
                    }
                }
            }
        }

    }
}

fun ZonedDateTime.toMillis(): Long = this.toInstant().toEpochMilli()

const val MINUTE_IN_MILLIS = 60 * 1000
const val HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS
const val DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS
