/*
 * Holds a feedback form's request body and loading or error state, and sends that body through the
 * city's feedback service. Callers fill body first, then call sendFeedback. The state turns
 * isLoading on, then off together with the failure or null, before the matching callback runs on
 * the main thread.
 */
package talvora.city.module.feedback.ui.legal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.sdk.feedback.talvoraFeedback
import talvora.city.sdk.feedback.services.api.models.FeedbackRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class FeedbackViewModel(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity,
    val userFeedbackService: UserFeedbackService,
) : ViewModel() {

    val state = MutableStateFlow(FeedbackState())

    /**
     * Every field starts empty and is sent exactly as held when sendFeedback runs, so callers must
     * set it first.
     */
    var body = MutableStateFlow(FeedbackRequestBody(
        firstName = "",
        lastName = "",
        name = "",
        message = "",
        email = "",
        phone = "",
    ))

    fun sendFeedback(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            state.emit(state.value.copy(isLoading = true))
            city.talvoraFeedback.feedback.sendFeedback(
                body.value
            ).onSuccess {
                state.emit(state.value.copy(isLoading = false, error = null))
                // The state is updated before the callback, so the callback sees the final loading
                // and error values.
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            }.onFailure {
                // The stored failure stays until a later success clears it.
                state.emit(state.value.copy(isLoading = false, error = it))
                withContext(Dispatchers.Main) {
                    onError(it)
                }
            }
        }
    }
}
