/*
 * Keeps one field's value and validators and exposes the outcome as an observable error message.
 * isValid runs checkAllValid on value, then clears errorMessage on success or sets it from the
 * failure, so composables reading errorMessage or hasError recompose.
 */
package com.talvora.libs.designsystem.core.components.forms2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.talvora.libs.designsystem.core.components.forms2.validators.Validator

/**
 * A controller for the validation state.
 */
data class ValidationController<T>(
    val validators: List<Validator<T>> = emptyList(),
    val isOptional: Boolean = false
) {
    /**
     * Plain property: assigning it neither recomposes nor validates, so isValid must be called
     * afterwards.
     */
    var value: T? = null
    var errorMessage: String? by mutableStateOf(null)
    val hasError get() = errorMessage != null

    /**
     * Performs the validation check, updates [errorMessage] and returns 'true' or 'false'.
     * @return true if all validators return true
     */
    fun isValid(silent: Boolean = false): Boolean {
        return validators.checkAllValid(value).apply {
            if (isSuccess) {
                errorMessage = null // Remove previous error message
            }
            // With silent, a failure keeps any earlier message, neither clearing nor replacing it.
            exceptionOrNull()?.let { error ->
                // Show error (unless silent)
                if (!silent) errorMessage = error.message
                else Unit
            }
        }.isSuccess
    }
}
