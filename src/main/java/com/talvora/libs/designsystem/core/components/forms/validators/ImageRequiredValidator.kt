/*
 * Treats an image field as filled only when a value is present: isValid is a plain null check, and
 * errorMessage returns the shared required-field text regardless of input.
 */
package com.talvora.libs.designsystem.core.components.forms.validators

import android.content.Context
import com.talvora.libs.designsystem.R
import talvora.mobile.services.models.models.file.ImageFieldValue

internal class ImageRequiredValidator(private val context: Context) : Validator<ImageFieldValue?> {
    override fun errorMessage(value: ImageFieldValue?): String {
        return context.getString(R.string.textfield_error_required)
    }

    override fun isValid(value: ImageFieldValue?): Boolean {
        return value != null
    }
}
