/*
 * Texts the trip screens show for a partial route or any stretch of time: a duration between two
 * moments as hours and minutes ("1 Std. 5 Min.", "12 Min."), and the information banner of a
 * partial route, made from its hints and information texts.
 */
package com.talvora.module.trip.utils

import android.content.Context
import com.talvora.module.trip.R
import talvora.city.trip.models.Route
import java.time.Duration
import java.time.ZonedDateTime

object PartialRouteExt {

    /**
     * Null when either moment is missing, or when [endDate] lies before [startDate] unless
     * [absolute] asks for the length of the stretch either way.
     */
    fun getTotalDuration(
        context: Context,
        startDate: ZonedDateTime?,
        endDate: ZonedDateTime?,
        absolute: Boolean = false,
    ): String? {
        if (startDate == null || endDate == null) return null
        var minutes = Duration.between(startDate, endDate).toMinutes()
        if (minutes < 0) {
            if (!absolute) return null
            minutes = -minutes
        }
        val hours = minutes / 60
        val rest = (minutes % 60).toInt()
        val minutesText = context.getString(R.string.trip_detail_minutes_title, rest)
        return if (hours > 0) "${context.getString(R.string.trip_detail_hours_title, hours.toInt())} $minutesText" else minutesText
    }

    /** The route's hint and information texts, one per line; null when it has none. */
    fun getInformationBannerText(partialRoute: Route): String? {
        val texts = partialRoute.hints.orEmpty().map { it.infoText } +
            partialRoute.information.orEmpty().map { it.content }
        return texts.map { it.trim() }.filter { it.isNotEmpty() }.distinct().joinToString("\n").ifEmpty { null }
    }
}
