/*
 * Confirms that a second email entry equals the first.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class RepeatEmailTextValidator(
    private val context: Context,
    private val getCompareEmail: () -> String
) : Validator<String> {
    override fun isValid(value: String): Boolean {
        // The comparison value is fetched through the lambda on each call, so it reflects the
        // other field's current text. Equality is exact and case-sensitive.
        return value == getCompareEmail()
    }

    override fun errorMessage(value: String): String {
        return context.getString(R.string.textfield_error_email_repeat)
    }
}
