/*
 * Accepts only strings made entirely of digits, with a fixed digits-only message on failure.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class NumbersOnlyValidator(private val context: Context) : Validator<String> {
    /**
     * Compiled once per instance. The anchors and + make an empty string fail, so "123" passes but
     * "" and "12a" do not.
     */
    private val numberPattern = "^\\d+$".toRegex()
    override fun isValid(value: String): Boolean {
        return numberPattern.matches(value)
    }

    override fun errorMessage(value: String): String {
        return context.getString(R.string.textfield_error_numbers_only)
    }
}
