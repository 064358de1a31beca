/*
 * Passes any non-null date and fails only on null, and the error message is the shared
 * required-field string, independent of the value.
 */
package com.talvora.libs.designsystem.core.components.forms.validators

import android.content.Context
import com.talvora.libs.designsystem.R
import java.time.ZonedDateTime

internal class ValidatorDateRequired(private val context: Context) : Validator<ZonedDateTime?> {
    override fun errorMessage(value: ZonedDateTime?): String {
        return context.getString(R.string.textfield_error_required)
    }

    override fun isValid(value: ZonedDateTime?): Boolean {
        return value != null
    }
}
