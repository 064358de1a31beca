/*
 * Checks that a checkbox is ticked: isValid passes the Boolean straight through as the verdict,
 * and errorMessage returns the shared required-field text whatever the value.
 */
package com.talvora.libs.designsystem.core.components.forms.validators

import android.content.Context
import com.talvora.libs.designsystem.R

internal class CheckboxRequiredValidator(private val context: Context) : Validator<Boolean> {
    override fun errorMessage(value: Boolean): String {
        return context.getString(R.string.textfield_error_required)
    }

    override fun isValid(value: Boolean): Boolean {
        return value
    }
}
