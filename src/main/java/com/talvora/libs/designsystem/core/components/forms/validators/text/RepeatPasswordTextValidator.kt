/*
 * Confirms that a repeated password equals the one returned by the supplied lambda, which is read
 * at check time and not at construction.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class RepeatPasswordTextValidator(private val context: Context, private val getComparePassword: () -> String) : Validator<String> {
    override fun isValid(value: String): Boolean {
        // Exact string equality, so a trailing space or a case difference fails, while two empty
        // strings pass.
        return value == getComparePassword()
    }

    override fun errorMessage(value: String): String {
        return context.getString(R.string.textfield_error_password_repeat)
    }
}
