/*
 * Drives the bonus program login form: three form field controllers hold the customer number, last
 * name and a switch, and login() validates them before calling the bonus program service obtained
 * from the city. Progress and outcome reach the screen through the state flow, and every step
 * updates it by copying its current value. A successful login stores the customer number and then
 * starts a separate profile fetch, whose result becomes loginResult. A failed login stores a
 * generic failure instead.
 */
package com.talvora.module.bonus_program.ui.screens.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.validators.ValidatorDateRequired
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.SwitchRequiredValidator

import talvora.city.bonus_program.talvoraBonusProgram
import talvora.city.bonus_program.models.BonusProgramCredentials

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BonusProgramLoginViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity,
    private val _textRequiredValidator: RequiredTextValidator,
    private val _dateRequiredValidator: ValidatorDateRequired,
    private val _switchRequiredValidator: SwitchRequiredValidator
) : ViewModel() {

    /**
     * Navigation argument; an absent key yields false.
     */
    val comingFromSettings: Boolean = savedStateHandle.get<Boolean>("comingFromSettings") ?: false

    val state = MutableStateFlow(BonusProgramLoginScreenState())

    val customerNumberController = FormFieldController(
        "",
        listOf(_textRequiredValidator),
        false
    )

    val agbSwitchController = FormFieldController(
        false,
        listOf(_switchRequiredValidator)
    )

    val lastNameController = FormFieldController(
        "",
        listOf(_textRequiredValidator),
        false
    )


    /**
     * Returns credentials built from the current field values, or null when any field fails
     * validation; the switch is checked but its value is not sent.
     */
    private fun getFormData(): BonusProgramCredentials? {
        return if (allFieldsValid()) {
            val customerNumber = customerNumberController.value
            val lastName = lastNameController.value
            BonusProgramCredentials(
                customerNumber = customerNumber,
                lastName = lastName
            )
        } else null
    }

    /**
     * Each validate() is called on its own line rather than in one && chain, so all three run even
     * after an earlier field fails.
     */
    private fun allFieldsValid(): Boolean {
        val customerNumberValid = customerNumberController.validate()
        val lastNameValid = lastNameController.validate()
        val agbValid = agbSwitchController.validate()
        return customerNumberValid && lastNameValid && agbValid
    }

    /**
     * Runs in its own coroutine, so it sets isLoading back to true right after login() cleared it.
     */
    private fun getBonusProgramProfile() {
        viewModelScope.launch {

            state.emit(
                state.value.copy(
                    isLoading = true
                )
            )

            val result = city.talvoraBonusProgram.bonusProgram.fetchProfile()

            // Both branches store the result and clear loading; only success also requests the
            // bonus list.
            if (result.isSuccess) {
                // On success: update state with profile result, stop loading
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        loginResult = result
                    )
                )

                //Get the users bonuses
                city.talvoraBonusProgram.bonusProgram.fetchBonusList(true)
            } else {
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        loginResult = result
                    )
                )
            }

        }
    }


    fun login() {
        viewModelScope.launch {
            // On start: set isLoading to true
            state.emit(
                state.value.copy(
                    isLoading = true
                )
            )

            // Validation happens after the loading flag is set, so an invalid form briefly shows
            // loading before it is cleared.
            val formData = getFormData()
            if (formData == null) {
                // On invalid form: stop loading
                state.emit(
                    state.value.copy(
                        isLoading = false
                    )
                )
                return@launch
            }

            val bonusProgram = city.talvoraBonusProgram.bonusProgram
            // Only isSuccess of this result is read; its value and error never reach the state.
            val loginResult = bonusProgram.login(formData)
            if (loginResult.isSuccess) {
                // On success: store the customer number
                city.talvoraBonusProgram.bonusProgram.saveCustomerNumber(formData.customerNumber)

                // Stop loading, then load the profile
                state.emit(
                    state.value.copy(
                        isLoading = false
                    )
                )
                // Not awaited: it launches its own coroutine and returns, so this coroutine ends
                // immediately.
                getBonusProgramProfile()

            } else {
                // Replaces loginResult with a new Exception that has no message, so the same field
                // holds either a profile result or this login failure.
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        loginResult = Result.failure(Exception())
                    )
                )
            }
        }
    }
}
