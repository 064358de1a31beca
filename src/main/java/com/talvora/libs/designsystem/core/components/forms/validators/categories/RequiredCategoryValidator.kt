/*
 * Requires at least one content category to be chosen: an empty list fails, any non-empty list
 * passes regardless of its contents, and errorMessage returns the common required-field string.
 */
package com.talvora.libs.designsystem.core.components.forms.validators.categories

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator
import talvora.mobile.services.models.models.ContentCategory

internal class RequiredCategoryValidator(
    private val context: Context
) : Validator<List<ContentCategory>> {
    override fun isValid(value: List<ContentCategory>): Boolean {
        return value.isNotEmpty()
    }

    override fun errorMessage(value: List<ContentCategory>): String {
        return context.getString(R.string.textfield_error_required)
    }
}
