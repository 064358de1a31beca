/*
 * Keeps an input's value in Compose state and checks it against every validator on each change,
 * exposing the latest error as observable state for the UI.
 */
package com.talvora.libs.designsystem.core.components.forms

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

/** Controller for value and validation of input components */
data class FormFieldController<T>(
    val initialValue: T,
    val validators: List<Validator<T>> = emptyList(),
    val autoValidate: Boolean = false,
    val onNewValue: (value: T) -> Unit = {}
) {

    private var mValue by mutableStateOf(initialValue)

    var value: T
        get() = mValue
        set(value) {
            mValue = value
            // Without autoValidate this check runs silently, so a valid value clears an old error
            // but a failure is not shown until validate is called.
            isValid(silent = !autoValidate)
            onNewValue(mValue)
        }

    var error by mutableStateOf<String?>(null)

    /**
     * Returns the validation result for the field.
     *
     * @param failSilent If true, the error messages won't be shown. (Default: false)
     * @return True if the field is valid
     */
    fun validate(failSilent: Boolean = false): Boolean = isValid(failSilent)

    /**
     * Returns true if an error was fired on last validation.
     */
    fun hasError() = error != null

    private fun isValid(silent: Boolean = false): Boolean {
        var error: String? = null
        var ok = true
        validators.forEach {
            if (!it.isValid(mValue)) {
                error = it.errorMessage(mValue)
                ok = false
            }
        }
        // A silent failure leaves the previous error untouched, while a pass always clears it. If
        // validators A and B both fail, B's message is kept, because later failures overwrite
        // earlier ones.
        if (!silent || ok) {
            this.error = error
        }
        return error == null
    }
}
