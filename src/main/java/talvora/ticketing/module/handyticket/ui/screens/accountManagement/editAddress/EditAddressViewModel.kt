/*
 * Loads the current user's address when the screen opens, validates the edited fields, and writes
 * the address back through the HandyTicket user service. A single state flow carries the loading
 * flag, the address and whether validation errors should show. Each field has a validation
 * controller, and all of them are gathered into one list so that save can check them together.
 * Saving stops before any request if a controller is invalid, and the success callback runs on the
 * main thread.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editAddress

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import com.talvora.libs.designsystem.core.components.forms2.checkAllValid
import com.talvora.libs.designsystem.core.components.forms2.validators.any.ValidatorAnyRequired
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringRequired
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService

import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.CountryCodeProvider
import talvora.ticketing.sdk.handyticket.HandyTicket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class EditAddressViewModel(
    context: Context,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService
) : ViewModel() {

    /**
     * Every change replaces the whole value with a copy, so the loading flag and the address
     * change together in one emission.
     */
    val state: MutableStateFlow<EditAddressState> = MutableStateFlow(EditAddressState())

    private val loadFailedMessage = context.getString(R.string.handyticket_general_failed)

    /**
     * The state property is declared above this block because properties initialize in textual
     * order and the coroutine launched here reads state.
     */
    init {
        getUserAddress()
    }

    /**
     * This list must be declared before the controllers below, since each one adds itself to it
     * through also as it is built.
     */
    private val validationControllers = mutableListOf<ValidationController<*>>()

    val streetValidationController = ValidationController<String>(
        listOf(
            ValidatorStringRequired(context)
        )
    ).also(validationControllers::add)

    val houseNumberValidationController = ValidationController<String>(
        listOf(
            ValidatorStringRequired(context)
        )
    ).also(validationControllers::add)

    val zipValidationController = ValidationController<String>(
        listOf(
            ValidatorStringRequired(context)
        )
    ).also(validationControllers::add)

    val cityValidationController = ValidationController<String>(
        listOf(
            ValidatorStringRequired(context)
        )
    ).also(validationControllers::add)

    /**
     * The country is a CountryCodeProvider.Item rather than text, so it uses the general required
     * check instead of the string one.
     */
    val countryValidationController = ValidationController<CountryCodeProvider.Item>(
        listOf(
            ValidatorAnyRequired(context)
        )
    ).also(validationControllers::add)

    private fun getUserAddress() {
        viewModelScope.launch {
            state.emit(state.value.copy(addressIsLoading = true))
            // If the fetched user has no address, the address already in state is kept; a failure
            // clears the loading flag and shows an error message.
            handyTicket.userService.requestCurrentUser().fold(
                onSuccess = {
                    state.emit(
                        state.value.copy(
                            addressIsLoading = false,
                            address = it.address ?: state.value.address
                        )
                    )
                },
                onFailure = {
                    state.emit(state.value.copy(addressIsLoading = false))
                    userFeedbackService.showSnackbar(
                        loadFailedMessage,
                        UserFeedbackService.Companion.SnackbarType.Error
                    )
                }
            )
        }
    }

    fun save(context: Context, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // If any controller fails, the flag makes the form show its errors and no update
            // request is sent.
            if (validationControllers.checkAllValid().not()) {
                state.tryEmit(state.value.copy(autoValidate = true))
                return@launch
            }

            state.emit(state.value.copy(addressIsLoading = true))
            // The address sent is whatever state holds at this moment, after validation has
            // passed.
            handyTicket.userService.requestUpdateCurrentUserAddress(state.value.address).fold(
                onSuccess = {
                    state.emit(state.value.copy(addressIsLoading = false))
                    withContext(Dispatchers.Main) {
                        // The callback runs on the main thread, while the request and the state
                        // updates run on the IO dispatcher.
                        onSuccess()
                    }
                },
                onFailure = {
                    state.emit(state.value.copy(addressIsLoading = false))
                    userFeedbackService.showSnackbar(
                        context.getString(R.string.handyticket_general_failed),
                        UserFeedbackService.Companion.SnackbarType.Error
                    )
                }
            )
        }
    }
}
