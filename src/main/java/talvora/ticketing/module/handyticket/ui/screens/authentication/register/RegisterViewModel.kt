/*
 * Holds the registration form state in a flow and registers the user through the HandyTicket
 * authentication service. Each field's validation controller adds itself to a shared list during
 * construction, so register can check all of them in one call. register runs on the IO dispatcher.
 * Invalid input only turns on autoValidate. Valid input sets loading, builds a User from the state
 * and sends it. Success shows a snackbar and calls the callback on the main thread, while failure
 * stores the error and shows an error snackbar.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.register

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import com.talvora.libs.designsystem.core.components.forms2.checkAllValid
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringEmail
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringPhone
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringRequired
import com.talvora.libs.designsystem.core.components.forms2.validators.zonedDateTime.ValidatorZonedDateTimeRequired
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService

import talvora.ticketing.module.handyticket.R
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.user.User
import talvora.ticketing.sdk.handyticket.models.user.UserGenderCode
import talvora.ticketing.sdk.handyticket.utils.toDateFormat

import java.time.ZonedDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class RegisterViewModel(
    context: Context,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService
) : ViewModel() {

    /**
     * register reads every form value from user here, so field edits must be copied into this
     * state before register is called.
     */
    val state = MutableStateFlow(RegisterState())

    /**
     * Filled by the also blocks below during construction; only controllers added here take part
     * in checkAllValid.
     */
    private val validationControllers = ArrayList<ValidationController<*>>()

    val firstNameValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context)
        )
    ).also {
        validationControllers.add(it)
    }

    val lastNameValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context)
        )
    ).also {
        validationControllers.add(it)
    }

    val birthDateValidationController = ValidationController(
        validators = listOf(
            ValidatorZonedDateTimeRequired(context)
        )
    ).also {
        validationControllers.add(it)
    }

    val emailValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context),
            ValidatorStringEmail(context)
        )
    ).also {
        validationControllers.add(it)
    }

    val phoneValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context),
            ValidatorStringPhone(context)
        )
    ).also {
        validationControllers.add(it)
    }

    /**
     * context is used only to look up snackbar strings, and onSuccess runs on the main thread
     * after a successful registration.
     */
    fun register(context: Context, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val allValid = validationControllers.checkAllValid()
            if (!allValid) {
                // When validation fails, nothing is sent: autoValidate is switched on and
                // isLoading stays unchanged.
                state.tryEmit(state.value.copy(autoValidate = true))
                return@launch
            }

            // Loading is set before the network call and cleared again in both the success and
            // failure branches.
            state.emit(state.value.copy(isLoading = true))
            // A missing birth date is replaced by the current time before formatting, and a null
            // format result becomes an empty string.
            val user = User(
                kvpId = HandyTicket.kvpId,
                genderCode = state.value.user.genderCode ?: UserGenderCode.UNKNOWN,
                firstName = state.value.user.firstName,
                lastName = state.value.user.lastName,
                birthDay = (state.value.user.birthDay ?: ZonedDateTime.now()).toDateFormat(
                    HandyTicket.dateToStringFormat
                )
                    ?: "",
                email = state.value.user.email,
                phoneNumber = state.value.user.phoneNumber,
                address = null
            )
            // The phone number is passed on its own as well as inside the user, and the outcome is
            // handled by the onSuccess and onFailure branches below.
            handyTicket.authenticationService.registerUser(
                phoneNumber = user.phoneNumber,
                user = user
            )
                .onSuccess {
                    state.emit(state.value.copy(isLoading = false, error = null))
                    userFeedbackService.showSnackbar(
                        context.getString(R.string.handy_ticket_register_account_success_title),
                        type = UserFeedbackService.Companion.SnackbarType.Normal
                    )

                    // The coroutine runs on the IO dispatcher, so this switch makes onSuccess run
                    // on the main thread.
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                }.onFailure { error ->
                    state.emit(state.value.copy(isLoading = false, error = error))
                    // The snackbar shows a general failure message, and the specific error is kept
                    // only in the state.
                    error?.let {
                        userFeedbackService.showSnackbar(
                            context.getString(R.string.handyticket_general_failed),
                            type = UserFeedbackService.Companion.SnackbarType.Error
                        )
                    }
                }
        }
    }
}
