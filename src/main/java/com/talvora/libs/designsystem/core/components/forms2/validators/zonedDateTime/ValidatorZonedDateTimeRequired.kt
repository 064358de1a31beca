/*
 * Requires a date-time to be present: any non-null ZonedDateTime passes whatever its zone or
 * instant, and null gets the shared required-field message.
 */
package com.talvora.libs.designsystem.core.components.forms2.validators.zonedDateTime

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms2.validators.Validator
import java.time.ZonedDateTime

class ValidatorZonedDateTimeRequired(
    private val context: Context,
) : Validator<ZonedDateTime> {

    override fun isValid(value: ZonedDateTime?) =
        value != null

    override fun errorMessage(value: ZonedDateTime?) =
        context.getString(R.string.textfield_error_required)
}
