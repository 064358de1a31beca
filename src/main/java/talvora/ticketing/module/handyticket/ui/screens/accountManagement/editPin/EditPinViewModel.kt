/*
 * Backs a PIN-change form: two required-string validators are registered in a shared list during
 * construction, and updatePin checks all of them before sending the old and new PIN held in state.
 * A failed check only sets validate in state. A passing check sets loading, sends the request, and
 * then either clears the error and runs onSuccess or stores the error and shows an error snackbar.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editPin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import com.talvora.libs.designsystem.core.components.forms2.checkAllValid
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringRequired
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.user.UserPinUpdateBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class EditPinViewModel(
    context: Context,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService
): ViewModel() {
    /**
     * Changes go through copy, so every emission replaces the whole state object.
     */
    val state = MutableStateFlow(EditPinState())

    /**
     * This must be declared above the controllers, because their initializers run in order and add
     * to this list.
     */
    private val validationControllers: ArrayList<ValidationController<*>> = arrayListOf()

    val oldPinValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context)
        )
    ).also {
        validationControllers.add(it)
    }

    val newPinValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context)
        )
    ).also {
        validationControllers.add(it)
    }

    fun updatePin(context: Context, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // When any controller is invalid, validate is raised and no request is sent.
            if(!validationControllers.checkAllValid()) {
                state.tryEmit(state.value.copy(autoValidate = true))
                return@launch
            }

            state.emit(state.value.copy(isLoading = true))

            // The PINs are read from the current state, so they must already be stored there.
            val result = handyTicket.userService.requestUpdateUserPin(
                body = UserPinUpdateBody(state.value.oldPin, state.value.newPin)
            )

            if(result.isSuccess) {
                state.emit(state.value.copy(isLoading = false, error = null))
                // The work runs on the IO dispatcher, so the callback is moved to the main thread.
                withContext(Dispatchers.Main) {
                    onSuccess.invoke()
                }
            }
            else {
                result.exceptionOrNull()?.let {
                    state.emit(state.value.copy(isLoading = false, error = it))
                    userFeedbackService.showSnackbar(
                        message = context.getString(R.string.handyticket_general_failed),
                        type = UserFeedbackService.Companion.SnackbarType.Error
                    )
                }
            }
        }
    }
}
