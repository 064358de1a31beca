/*
 * Accepts a date at least 18 calendar years before now by comparing year numbers first and, when
 * they differ by exactly 18, the day of the year.
 */
package com.talvora.libs.designsystem.core.components.forms.validators

import android.content.Context
import com.talvora.libs.designsystem.R
import java.time.ZonedDateTime

class DateIsOlderThen18Validator(private val context: Context) : Validator<ZonedDateTime> {

    override fun isValid(value: ZonedDateTime): Boolean {
        if ((ZonedDateTime.now().year - value.year) > 18) return true
        // Example: today is day 100 of 2024 and the value is day 90 of 2006, so the difference is
        // 18 and 100 >= 90 gives true; value day 120 gives false.
        if ((ZonedDateTime.now().year - value.year) == 18 && ZonedDateTime.now().dayOfYear >= value.dayOfYear) return true
        return false
    }

    override fun errorMessage(value: ZonedDateTime): String {
        return context.getString(R.string.textfield_error_required)
    }
}
