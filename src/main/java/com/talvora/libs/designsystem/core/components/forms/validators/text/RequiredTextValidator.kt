/*
 * Requires non-empty text: any string of length one or more passes, including whitespace such as "
 * ", and failures give the common required-field text.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class RequiredTextValidator(private val context: Context) : Validator<String> {
    override fun isValid(value: String): Boolean {
        return value.isNotEmpty()
    }

    override fun errorMessage(value: String): String {
        return context.getString(R.string.textfield_error_required)
    }
}
