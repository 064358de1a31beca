/*
 * Checks text against Android's built-in email-address pattern and requires the whole string to
 * match, not just contain an address.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import android.util.Patterns
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class EmailTextValidator(private val context: Context) : Validator<String> {
    override fun isValid(value: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    override fun errorMessage(value: String): String {
        // The rejected input is passed as a format argument so the message can show it.
        return context.getString(R.string.textfield_error_email_format, value)
    }
}
