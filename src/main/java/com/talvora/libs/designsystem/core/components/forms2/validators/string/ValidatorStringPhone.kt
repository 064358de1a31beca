/*
 * Checks text against Android's built-in phone number pattern and returns a localized format error
 * that includes the entered value.
 */
package com.talvora.libs.designsystem.core.components.forms2.validators.string

import android.content.Context
import android.util.Patterns
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms2.validators.Validator

class ValidatorStringPhone(
    private val context: Context,
) : Validator<String> {

    override fun isValid(value: String?) =
        Patterns.PHONE.matcher(value ?: "").matches()

    override fun errorMessage(value: String?) =
        context.getString(R.string.textfield_error_phone_format, value)
}
