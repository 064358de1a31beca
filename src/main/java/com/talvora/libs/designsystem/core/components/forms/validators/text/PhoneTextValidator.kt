/*
 * Checks text with Android's built-in phone pattern and requires the whole string to match. The
 * error message embeds the rejected input so it can be shown back.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import android.util.Patterns
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class PhoneTextValidator(private val context: Context) : Validator<String> {
    override fun isValid(value: String): Boolean {
        return Patterns.PHONE.matcher(value).matches()
    }

    override fun errorMessage(value: String): String {
        return context.getString(R.string.textfield_error_phone_format, value)
    }
}
