/*
 * Loads one legal document's HTML for the screen and publishes its progress through a state flow.
 * Creating the ViewModel starts the fetch at once; each fetch runs on the IO dispatcher, marks
 * loading, then stores either the HTML or the error.
 */
package talvora.city.module.legal.ui.legal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.sdk.legal.talvoraLegal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel for the [LegalScreen].
 * @property id can be of type [talvora.city.module.legal.enums.LegalType]
 * @property state the entire UI state of the screen
 * @param savedStateHandle contains the [id]
 * @property city the main TalvoraCity instance
 */
class LegalViewModel(
  savedStateHandle: SavedStateHandle,
  val city: TalvoraCity,
  val userFeedbackService: UserFeedbackService
) : ViewModel() {
  /**
   * Read from the "type" entry; falls back to an empty string when that entry is absent.
   */
  val id: String = savedStateHandle["type"] ?: ""
  val state: MutableStateFlow<LegalState> = MutableStateFlow(LegalState())

  init {
    fetchLegalHtml()
  }

  fun fetchLegalHtml() {
    viewModelScope.launch(Dispatchers.IO) {
      // Copies the current state, so on a repeat fetch the earlier html and error stay set while
      // loading.
      state.emit(state.value.copy(isLoading = true))

      val result = city.talvoraLegal.legal.getLegalHtml(id)

      if (result.isSuccess) {
        val html = result.getOrNull()
        state.emit(
          state.value.copy(
            isLoading = false,
            error = null,
            html = html,
          )
        )
      }

      // A failure keeps any earlier html and replaces only the error.
      result.exceptionOrNull()?.let {
        state.emit(
          state.value.copy(
            isLoading = false,
            error = it
          )
        )
      }
    }
  }

}
