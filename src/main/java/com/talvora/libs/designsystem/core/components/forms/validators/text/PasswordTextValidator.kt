/*
 * Enforces a minimum password length and keeps the outcome in mutable state so errorMessage can
 * choose matching text. isValid must run first for the same value, because errorMessage reads the
 * flag and not the value.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

class PasswordTextValidator(private val context: Context, private val passwordConfig: PasswordConfig) : Validator<String> {

    data class PasswordConfig(
        val minCharacters: Int = 8
    )

    /**
     * Overwritten by every isValid call. While false, errorMessage returns the default password
     * message.
     */
    var minCharactersError = false

    override fun isValid(value: String): Boolean {
        minCharactersError = value.length < passwordConfig.minCharacters
        return !minCharactersError
    }

    override fun errorMessage(value: String): String =
        when {
            // Example: with minCharacters 8, input "abc" sets the flag and the message gets "8"
            // filled in.
            minCharactersError -> context.getString(R.string.textfield_error_password_length, passwordConfig.minCharacters.toString())
            else -> context.getString(R.string.textfield_error_password_default)
        }
}
