/*
 * Accepts a date at least 18 calendar years before now by comparing year numbers first and, when
 * they differ by exactly 18, the month and day.
 */
package com.talvora.libs.designsystem.core.components.forms.validators

import android.content.Context
import com.talvora.libs.designsystem.R
import java.time.MonthDay
import java.time.ZonedDateTime

class DateIsOlderThen18Validator(private val context: Context) : Validator<ZonedDateTime> {

    override fun isValid(value: ZonedDateTime): Boolean {
        if ((ZonedDateTime.now().year - value.year) > 18) return true
        // Example: today is April 10 2024 and the value is March 31 2006, so the difference is
        // 18 and April 10 is not before March 31, giving true; a value of April 30 gives false.
        if ((ZonedDateTime.now().year - value.year) == 18 && !MonthDay.from(ZonedDateTime.now()).isBefore(MonthDay.from(value))) return true
        return false
    }

    override fun errorMessage(value: ZonedDateTime): String {
        return context.getString(R.string.textfield_error_required)
    }
}
