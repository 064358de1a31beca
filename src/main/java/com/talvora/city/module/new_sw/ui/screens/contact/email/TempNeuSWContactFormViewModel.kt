/*
 * Runs a contact form: six FormFieldControllers hold the user's input, and a MutableStateFlow
 * holds the chosen contact type, the loading flag and the outcome of the last send.
 * sendContactForm sets loading, validates through allFieldsValid, builds a Contact from the
 * controller values plus the state's selected type, sends it through the city SDK and emits the
 * result. Which contact fields are validated, and the type that is sent, come from
 * state.selectedContactType. updatePreferredContactType changes only the state.
 */
package com.talvora.city.module.new_sw.ui.screens.contact.email

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.validators.text.EmailTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.NumbersOnlyValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.SwitchRequiredValidator

import talvora.city.sdk.new_sw.talvoraNeuSW
import talvora.city.sdk.new_sw.models.contact.Contact
import talvora.city.sdk.new_sw.models.contact.PreferredContactType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TempNeuSWContactFormViewModel internal constructor(
    context: Context,
    internal val _textRequiredValidator: RequiredTextValidator,
    internal val _numbersOnlyValidator: NumbersOnlyValidator,
    internal val _emailTestValidator: EmailTextValidator,
    internal val _switchRequiredValidator: SwitchRequiredValidator,
    val city: TalvoraCity
): ViewModel(){
    /**
     * Starts with MAIL selected, no result yet and not loading.
     */
    val state = MutableStateFlow(TempNeuSWContactScreenState())

    val firstLastNameController = FormFieldController(
        initialValue = "",
        validators = listOf(_textRequiredValidator),
    )

    /**
     * Runs the required-text check first, then the numbers-only check.
     */
    val phoneController = FormFieldController(
        initialValue = "",
        validators = listOf(_textRequiredValidator, _numbersOnlyValidator),
    )

    val emailController = FormFieldController(
        initialValue = "",
        validators = listOf(_emailTestValidator, _textRequiredValidator),
    )

    /**
     * Has no validators, and allFieldsValid never checks it, so any message, including an empty
     * one, is sent.
     */
    val messageController = FormFieldController(
        initialValue = "",
        validators = emptyList(),
    )

    /**
     * Starts as null and has no validators, so it never fails validation.
     */
    val preferredContactController = FormFieldController<PreferredContactType?>(
        initialValue = null,
        validators = emptyList(),
    )

    /**
     * The trailing lambda ignores its argument and does nothing.
     */
    val gtcSwitchController = FormFieldController(
        initialValue = false,
        validators = listOf(_switchRequiredValidator),
    ) { _ ->

    }

    /**
     * Each validate() result is stored in its own val before the results are combined. This way
     * every field runs its validation even after an earlier one fails; chaining the calls with &&
     * would stop at the first false.
     */
    private fun allFieldsValid(): Boolean {
        val isNameValid = firstLastNameController.validate()
        val isContactTypeValid = preferredContactController.validate()
        val isGtcValid = gtcSwitchController.validate()

        // Kontakttyp validieren basierend auf bevorzugtem Typ
        val isContactDataValid = when(state.value.selectedContactType) {
            PreferredContactType.PHONE -> {
                val isPhoneValid = phoneController.validate()
                isPhoneValid
            }
            PreferredContactType.MAIL -> {
                val isEmailValid = emailController.validate()
                isEmailValid
            }
            PreferredContactType.BOTH -> {
                val isPhoneValid = phoneController.validate()
                val isEmailValid = emailController.validate()
                isPhoneValid && isEmailValid
            }
        }
        return isNameValid && isContactTypeValid && isContactDataValid && isGtcValid
    }

    /**
     * Only the state flow changes; the next validation checks the fields of the new type.
     */
    fun updatePreferredContactType(type: PreferredContactType) {
        viewModelScope.launch {
            state.emit(state.value.copy(selectedContactType = type))
        }
    }

    /**
     * Copies all field values no matter which type is chosen, so an unchecked phone or email is
     * still sent as typed.
     */
    private fun getContactBody(): Contact{
        val name = firstLastNameController.value
        val email = emailController.value
        val phone = phoneController.value
        val message = messageController.value
        val contactType = state.value.selectedContactType

        return Contact(
            name = name,
            preferredContactRoute = contactType,
            mail = email,
            phone = phone,
            message = message
        )
    }

    fun sendContactForm(){
        viewModelScope.launch {
            // Loading is emitted before validation, so a failed check also passes through a
            // loading state before it returns to false.
            state.emit(state.value.copy(isLoading = true))
            // A failed check ends the send with a failure that holds a new Exception without a
            // message, and no request is made.
            if(!allFieldsValid()){
                state.emit(state.value.copy(isLoading = false, requestResult = Result.failure(Exception())))
                return@launch
            }
            val requestBody: Contact = getContactBody()
            val result = city.talvoraNeuSW.neuSW.sendContactForm(requestBody)
            // A Result is either a success or a failure, so exactly one of the two emits runs. On
            // failure, the SDK's exception is passed on as it is.
            if(result.isSuccess)
                state.emit(state.value.copy(isLoading = false, requestResult = result))

            result.onFailure {
                state.emit(state.value.copy(isLoading = false, requestResult = Result.failure(it)))
            }
        }
    }
}
