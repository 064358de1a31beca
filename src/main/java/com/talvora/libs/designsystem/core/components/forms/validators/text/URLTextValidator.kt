package com.talvora.libs.designsystem.core.components.forms.validators.text

import android.content.Context
import android.util.Patterns
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

internal class URLTextValidator(private val context: Context) : Validator<String> {
    override fun isValid(value: String): Boolean {
        return Patterns.WEB_URL.matcher(value).matches()
    }

    override fun errorMessage(value: String): String {
        return context.getString(R.string.textfield_error_url_format, value)
    }
}
