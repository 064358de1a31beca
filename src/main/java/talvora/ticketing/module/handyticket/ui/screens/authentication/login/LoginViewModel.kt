/*
 * Runs the login form: it keeps the form state in a StateFlow, checks the phone and PIN fields
 * through two ValidationControllers listed in one shared list, and calls the HandyTicket
 * authentication service. login checks every controller first and then sets isLoading. It then
 * sends the request on the IO dispatcher. A failure stores the error and shows a snackbar. A
 * success clears the inputs and then calls the callback on the main thread.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import com.talvora.libs.designsystem.core.components.forms2.checkAllValid
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringPhone
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringRequired
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.ticketing.sdk.handyticket.HandyTicket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class LoginViewModel(
    context: Context,
    val handyTicket: HandyTicket,
    val userFeedbackService: UserFeedbackService
) : ViewModel() {
    val state = MutableStateFlow(LoginState())

    /**
     * Each validator built below adds itself to this list through also, so checkAllValid covers
     * both fields; a new field's validator must be added the same way to be checked.
     */
    private val validationControllers = mutableListOf<ValidationController<*>>()

    val phoneInputValidator = ValidationController(
        listOf(
            ValidatorStringRequired(context),
            ValidatorStringPhone(context)
        )
    ).also { validationControllers.add(it) }

    val pinInputValidator = ValidationController(
        listOf(
            ValidatorStringRequired(context)
        )
    ).also { validationControllers.add(it) }


    /**
     * Runs the same check as login's first step but changes no state, so no validation errors are
     * shown.
     */
    fun checkValidationSilent(): Boolean {
        return validationControllers.checkAllValid()
    }

    /**
     * Validates the input fields and logs in; [onSuccess] runs on the main thread after a successful login.
     */
    fun login(onSuccess: () -> Unit) {

        // Invalid input only turns on showValidationErrors; no request is sent and isLoading stays
        // unchanged.
        if (!validationControllers.checkAllValid()) {
            state.tryEmit(state.value.copy(autoValidate = true))
            return
        }

        state.tryEmit(state.value.copy(isLoading = true))

        // The phone number and PIN are read from state.value inside the coroutine, so the request
        // uses whatever the state holds when it starts.
        viewModelScope.launch(Dispatchers.IO) {


            val result =
                handyTicket.authenticationService.login(
                    phoneNumber = state.value.inputPhoneNumber,
                    pin = state.value.inputPin
                )

            // A failure resets isLoading and keeps the exception in error, next to the error
            // snackbar.
            result.exceptionOrNull()?.also {

                state.emit(state.value.copy(isLoading = false, error = it))
                userFeedbackService.showSnackbar(
                    "Fehlgeschlagen",
                    UserFeedbackService.Companion.SnackbarType.Error
                )
            }

            if (!result.isSuccess)
                return@launch

            // On success the entered phone number and PIN are cleared and any earlier error is
            // dropped before onSuccess runs.
            state.emit(
                value = state.value.copy(
                    inputPhoneNumber = "",
                    inputPin = "",
                    isLoading = false,
                    error = null
                )
            )
            // onSuccess is moved to the main dispatcher because the coroutine itself runs on IO.
            withContext(Dispatchers.Main) {
                onSuccess()
            }

        }
    }
}
