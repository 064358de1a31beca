/*
 * Backs a screen for editing the current user's profile data. On creation it loads the user from
 * HandyTicket's user service into a StateFlow and exposes one validation controller per form
 * field. The state keeps both the loaded User and an editable userCreate derived from it. save
 * checks every registered controller, merges userCreate back into the loaded user and sends the
 * update, reporting progress and errors through state and a snackbar.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editData

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import com.talvora.libs.designsystem.core.components.forms2.checkAllValid
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringEmail
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringRequired
import com.talvora.libs.designsystem.core.components.forms2.validators.zonedDateTime.ValidatorZonedDateTimeRequired
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.ZonedDateTime

class EditDataViewModel(
    context: Context,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService
) : ViewModel() {

    val state = MutableStateFlow(EditDataState())

    private val loadFailedMessage = context.getString(R.string.handyticket_general_failed)

    /**
     * Initializers and init blocks run in declaration order, so only state, loadFailedMessage and
     * the constructor's properties are set here; getUserCreate uses nothing else.
     */
    init {
        getUserCreate()
    }

    /**
     * Each field controller adds itself to this list via also, so checkAllValid in save covers all
     * four fields; a new field controller must be added the same way to be checked.
     */
    private val validationControllers = mutableListOf<ValidationController<*>>()

    val firstNameValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context = context),
        ),
    ).also(validationControllers::add)

    val lastNameValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context = context),
        ),
    ).also(validationControllers::add)

    val birthDateValidationController = ValidationController<ZonedDateTime>(
        validators = listOf(
            ValidatorZonedDateTimeRequired(context = context),
        ),
    ).also(validationControllers::add)

    /**
     * Email must pass both validators: it must be present and must have email format.
     */
    val emailValidationController = ValidationController(
        validators = listOf(
            ValidatorStringRequired(context = context),
            ValidatorStringEmail(context = context),
        ),
    ).also(validationControllers::add)

    private fun getUserCreate() {
        viewModelScope.launch {
            // isLoading stays true until one of the branches below clears it; on failure user
            // remains null, so a later save stops after validation without sending anything.
            state.emit(value = state.value.copy(isLoading = true))
            handyTicket.userService.requestCurrentUser().onSuccess { user: User ->
                state.emit(
                    value = state.value.copy(
                        user = user,
                        userCreate = user.toUserCreate(),
                        isLoading = false,
                    )
                )
            }.onFailure { error ->
                state.emit(value = state.value.copy(isLoading = false, error = error))
                userFeedbackService.showSnackbar(loadFailedMessage, UserFeedbackService.Companion.SnackbarType.Error)
            }
        }
    }

    fun save(context: Context, onSuccess: () -> Unit) {
        viewModelScope.launch(context = Dispatchers.IO) {
            // When any field is invalid, only the flag that shows validation errors is set;
            // nothing is sent.
            if (validationControllers.checkAllValid().not()) {
                state.tryEmit(value = state.value.copy(autoValidate = true))
                return@launch
            }

            state.emit(value = state.value.copy(isLoading = true))

            // If no user was loaded, the chain yields null and loading is cleared without
            // requesting an update.
            state
                .value
                .user
                ?.updateWithUserCreate(userCreate = state.value.userCreate)
                ?.also { user: User ->
                    handyTicket.userService.requestUpdateCurrentUser(body = user).onSuccess {
                        state.emit(value = state.value.copy(isLoading = false, error = null))
                        // The callback is switched to the main thread because this coroutine runs
                        // on the IO dispatcher.
                        withContext(Dispatchers.Main) { onSuccess() }
                    }.onFailure { error ->
                        state.emit(value = state.value.copy(isLoading = false, error = error))
                        // The failure itself is kept in state.error, while the user sees only a
                        // generic failure message from resources.
                        userFeedbackService.showSnackbar(
                            message = context.getString(R.string.handyticket_general_failed),
                            type = UserFeedbackService.Companion.SnackbarType.Error,
                        )
                    }
                }
                ?: state.emit(value = state.value.copy(isLoading = false))
        }
    }
}
