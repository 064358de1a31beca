/*
 * Requires a switch to be on: the Boolean itself is the verdict, and any failure yields the common
 * required-field message.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class SwitchRequiredValidator(private val context: Context) : Validator<Boolean> {
    override fun errorMessage(value: Boolean): String {
        return context.getString(R.string.textfield_error_required)
    }

    override fun isValid(value: Boolean): Boolean {
        return value
    }
}
