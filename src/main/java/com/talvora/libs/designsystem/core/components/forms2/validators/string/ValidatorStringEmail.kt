/*
 * Checks text against Android's built-in email address pattern and, on failure, returns a
 * localized message that includes the rejected value.
 */
package com.talvora.libs.designsystem.core.components.forms2.validators.string

import android.content.Context
import android.util.Patterns
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms2.validators.Validator

class ValidatorStringEmail(
    private val context: Context,
) : Validator<String> {

    override fun isValid(value: String?) =
        Patterns.EMAIL_ADDRESS.matcher(value ?: "").matches()

    override fun errorMessage(value: String?) =
        context.getString(R.string.textfield_error_email_format, value)
}
