/*
 * Sends a reset-PIN request after checking the phone, birth-date and email fields with three
 * validation controllers that share one list. The fields are read from the screen state held in a
 * flow. If a check fails, auto-validation is switched on and nothing is sent. Otherwise loading is
 * marked and the authentication service is called on the IO dispatcher. On success, loading and
 * error are cleared and the caller's callback runs on the main thread; on failure, the error is
 * stored and an error snackbar is shown.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.resetPin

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
import talvora.ticketing.sdk.handyticket.utils.toDateFormat

import java.time.ZonedDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class ResetPinViewModel(
    private val context: Context,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService
) : ViewModel()
{
    /**
     * resetPin reads phone, birth date and email from the current value, so these must be set
     * before it is called.
     */
    val state = MutableStateFlow(ResetPinState())

    /**
     * Each controller below adds itself here as it is built, so one checkAllValid call in resetPin
     * covers all three fields.
     */
    private val validationControllers = arrayListOf<ValidationController<*>>()

    val phoneValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context = context),
            ValidatorStringPhone(context = context)
        )
    ).also {
        validationControllers.add(it)
    }

    val birthDateValidationController = ValidationController(
        validators = listOf(
            ValidatorZonedDateTimeRequired(context = context)
        )
    ).also {
        validationControllers.add(it)
    }

    val emailValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context = context),
            ValidatorStringEmail(context = context)
        )
    ).also {
        validationControllers.add(it)
    }

    fun resetPin(
        onSuccess: () -> Unit
    ){
        // Runs on the IO dispatcher, so validation, state updates and the service call all stay
        // off the main thread.
        viewModelScope.launch(Dispatchers.IO) {

            // enable auto-validation once a check has failed
            if(!validationControllers.checkAllValid())
            {
                state.tryEmit(state.value.copy(autoValidate = true))
                return@launch
            }

            // Loading is set before the call and cleared in both outcome branches below.
            state.emit(state.value.copy(isLoading = true))

            // A missing birth date falls back to the current time; if formatting returns null, an
            // empty string is sent.
            val result = handyTicket.authenticationService.resetUserPin(
                phoneNumber = state.value.phoneNumber,
                birthDate = (state.value.birthDate ?: ZonedDateTime.now()).toDateFormat(
                    pattern = HandyTicket.dateToStringFormat
                ) ?: "",
                email = state.value.email
            )

            if (result.isSuccess)
            {
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        error = null
                    )
                )

                // Switches back to the main thread so the caller's callback does not run on an IO
                // thread.
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            }
            else
            {
                // The error is kept in state, but the snackbar shows a generic failure message
                // rather than the error's own text.
                result.exceptionOrNull()?.let {
                    state.emit(
                        state.value.copy(
                            error = it,
                            isLoading = false
                        )
                    )

                    userFeedbackService.showSnackbar(
                        context.getString(R.string.handyticket_general_failed),
                        UserFeedbackService.Companion.SnackbarType.Error
                    )
                }
            }
        }
    }
}
