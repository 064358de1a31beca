/*
 * Matches the whole input against a pattern string supplied by the caller, and puts the rejected
 * input in the message.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class RegexTextValidator(
    private val context: Context,
    private val regex: String
) : Validator<String> {
    override fun isValid(value: String): Boolean {
        // The pattern is compiled again on every call and must fit the entire value, so "a+"
        // accepts "aaa" but not "baa".
        return regex.toRegex().matches(value)
    }

    override fun errorMessage(value: String): String {
        return context.getString(R.string.textfield_error_regex_format, value)
    }
}
