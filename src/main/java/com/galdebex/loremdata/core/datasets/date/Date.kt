/*
 * Generates random timestamps between January 1 of a minimum year and the current moment, either
 * as a single value or as a start/end pair a few days apart. Every value is first built as a UTC
 * ISO 8601 string by the Calendar extension toISO8601. The ZonedDateTime variants parse those
 * strings, so both forms follow the same rules.
 */
package com.galdebex.loremdata.core.datasets.date

import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

class Date {

    /**
     * Picks a random millisecond from January 1 of minYear (at the current time of day) up to now.
     * If minYear lies after the current year, it returns the current moment instead.
     */
    fun singleAsISO8601(minYear: Int = 1970): String {
        // Define the minimum date (January 1 of the given minYear)
        val minDate = Calendar.getInstance().apply {
            set(minYear, Calendar.JANUARY, 1)
        }.timeInMillis

        // Define the maximum date (current date)
        val maxDate = Calendar.getInstance().timeInMillis

        // Generate a random date within the range
        return if (maxDate < minDate) {
            Calendar.getInstance().toISO8601()
        } else {
            // The upper bound of nextLong is exclusive, so the result is always strictly before
            // now.
            val randomTimestamp = Random.nextLong(minDate, maxDate)
            val randomDate = Calendar.getInstance().apply {
                timeInMillis = randomTimestamp
            }
            randomDate.toISO8601()
        }
    }

    fun singleAsZonedDateTime(minYear: Int = 1970): ZonedDateTime {
        return ZonedDateTime.parse(this.singleAsISO8601(minYear))
    }

    fun rangeAsISO8601(minYear: Int = 1970, maxDiff: Int = 4): Pair<String, String> {
        // Define the minimum date (January 1 of the given minYear)
        val minDate = Calendar.getInstance().apply {
            set(minYear, Calendar.JANUARY, 1)
        }.timeInMillis

        // Define the maximum date (current date)
        val maxDate = Calendar.getInstance().timeInMillis

        return if (minDate < maxDate) {
            // Generate a random date within the range
            val randomTimestamp = Random.nextLong(minDate, maxDate)
            val randomDate = Calendar.getInstance().apply {
                timeInMillis = randomTimestamp
            }
            // The start string is formatted before the apply below moves the same Calendar
            // forward, so it keeps the original instant.
            val startDate = randomDate.toISO8601()

            // Get random positive int which is 1..maxDiff and add as days to the randomDate as endDate
            val endDate = randomDate.apply {
                // The upper bound of nextInt is exclusive, so with maxDiff = 4 the end lands 1 to
                // 4 days after the start. maxDiff must be at least 1.
                add(Calendar.DATE, Random.nextInt(1, maxDiff + 1))
            }

            Pair(startDate, endDate.toISO8601())
        } else {
            // Empty strings mark a minYear that is not before the current moment.
            Pair("", "")
        }
    }

    fun rangeAsZonedDateTime(minYear: Int = 1970, maxDiff: Int = 4): Pair<ZonedDateTime, ZonedDateTime> {
        val (startDate, endDate) = this.rangeAsISO8601(minYear, maxDiff)
        return Pair(ZonedDateTime.parse(startDate), ZonedDateTime.parse(endDate))
    }

    fun Calendar.toISO8601(): String {
        // Format the Calendar instance in ISO 8601 format (with milliseconds)
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // Formatting in UTC is what makes the literal 'Z' suffix accurate.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(this.time)
    }
}
