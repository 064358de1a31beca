/*
 * Requires text to be non-null and non-empty, giving the shared required-field message otherwise.
 */
package com.talvora.libs.designsystem.core.components.forms2.validators.string

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms2.validators.Validator

class ValidatorStringRequired(
    private val context: Context,
) : Validator<String> {

    override fun isValid(value: String?) =
        value != null && value.isNotEmpty()

    override fun errorMessage(value: String?) =
        context.getString(R.string.textfield_error_required)
}
