/*
 * Follows the same value-and-validation flow as the non-null controller, but the value and
 * validators accept null, so an empty field can be held and checked.
 */
package com.talvora.libs.designsystem.core.components.forms

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talvora.libs.designsystem.core.components.forms.validators.Validator

data class FormFieldControllerOptional<T>(
    val initialValue: T?,
    val validators: List<Validator<T?>> = emptyList(),
    val autoValidate: Boolean = false,
    val onNewValue: (value: T?) -> Unit = {}
) {

    private var mValue: T? by mutableStateOf(initialValue)

    var value: T?
        get() = mValue
        set(value) {
            mValue = value
            // Validation runs before onNewValue, so the callback can read the updated error.
            // Without autoValidate, only a passing value changes the error.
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
        // Every validator runs, and each failure's message replaces any earlier one, so the last
        // failing validator decides the error shown.
        validators.forEach {
            if (!it.isValid(mValue)) {
                error = it.errorMessage(mValue)
                ok = false
            }
        }
        if (!silent || ok) {
            this.error = error
        }
        return error == null
    }
}
