/*
 * Turns a bonus validity period into a localized "valid" label and tests whether now lies inside
 * it. The label branch depends on which bounds are set, and the predicates compare each bound with
 * the current time, treating a missing bound as open.
 */
package com.talvora.module.bonus_program.ui.utils

import android.content.Context

import com.talvora.city.module.bonus_program.R

import talvora.city.bonus_program.models.Validity
import talvora.libs.utils.toDateFormat

import java.time.ZonedDateTime

internal fun Validity?.toString(context: Context): String? {
    if (this == null) return null

    // End, else start, else now decides whether the year is shown; for example, a validity with
    // only a start in next year gets the year.
    val end = this.end ?: this.start ?: ZonedDateTime.now()
    // The year is only shown when the relevant date lies in a later year
    val format = if (end.year > ZonedDateTime.now().year) "dd. MMM yyyy" else "dd. MMM"

    return buildString {
        when {
            start != null && this@toString.end != null -> {
                append(context.getString(R.string.bonus_program_valid_title))
                append(" ")

                if (start!!.toLocalDate() == this@toString.end!!.toLocalDate()) {
                    append(start.toDateFormat(format).plus(" "))
                    // Times appear only when the start time is before the end time: 09:00 to 17:30
                    // and 09:10 to 09:50 both show the times.
                    if (start!!.toLocalTime() < this@toString.end!!.toLocalTime()) {
                        append(start.toDateFormat("HH:mm").plus(" - ").plus(this@toString.end.toDateFormat("HH:mm")))
                    }
                } else {
                    // On different days the end always carries the year, and the start only when
                    // format includes it.
                    append(start.toDateFormat(format).plus(" - ").plus(this@toString.end.toDateFormat("dd. MMM yyyy")))
                }
            }
            start != null -> {
                append(context.getString(R.string.bonus_program_valid_title))
                append(" ")
                append(start.toDateFormat(format).toString())
            }
            else -> {
                append(context.getString(R.string.bonus_program_valid_title))
                append(" ")
                append(this@toString.end.toDateFormat("dd. MMM yyyy").toString())
            }
        }
    }
}

internal fun Validity.isValidityValid(): Boolean {
    return !this.isValidityInvalid()
}

internal fun Validity.isValidityInvalid(): Boolean {
    return this.isNowBeforeValidityPeriod() || this.isNowAfterValidityPeriod()
}

internal fun Validity.isNowBeforeValidityPeriod(): Boolean {
    val start = this.start
    // A start exactly at now does not count as before the period.
    return start != null && start.isAfter(ZonedDateTime.now())
}

internal fun Validity.isNowAfterValidityPeriod(): Boolean {
    val end = this.end
    return end != null && end.isBefore(ZonedDateTime.now())
}
