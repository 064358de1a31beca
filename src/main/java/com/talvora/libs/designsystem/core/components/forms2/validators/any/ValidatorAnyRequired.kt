/*
 * Treats a value of any type as required: any non-null value passes, and null gets the shared
 * required-field message.
 */
package com.talvora.libs.designsystem.core.components.forms2.validators.any

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms2.validators.Validator

class ValidatorAnyRequired<T>(
    private val context: Context,
) : Validator<T> {

    /**
     * Empty strings or collections still pass, because only null is rejected.
     */
    override fun isValid(value: T?) =
        value != null

    override fun errorMessage(value: T?) =
        context.getString(R.string.textfield_error_required)
}
