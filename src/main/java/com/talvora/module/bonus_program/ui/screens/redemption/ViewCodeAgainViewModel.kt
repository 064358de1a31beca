/*
 * Loads one bonus redemption and publishes progress through state. The id is read once from saved
 * state, and fetchBonusRedemption sets the loading flag, fetches through the city's bonus program
 * and stores the outcome, clearing the flag either way. Nothing loads until that method is called.
 */
package com.talvora.module.bonus_program.ui.screens.redemption

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity

import talvora.city.bonus_program.talvoraBonusProgram

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class ViewCodeAgainViewModel(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity
): ViewModel() {

    /**
     * If the key is missing, this falls back to an empty string, which is still passed to the
     * fetch.
     */
    private val bonusId: String = savedStateHandle["bonusId"] ?: ""

    val state = MutableStateFlow(ViewCodeAgainScreenState())

    fun fetchBonusRedemption() {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    isLoading = true
                )
            )

            // This runs inside the coroutine, so the loading state above is emitted before this
            // call starts.
            val result = city.talvoraBonusProgram.bonusProgram.fetchRedemption(bonusId)
            result.onSuccess { redemption ->
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        bonusRedemption = redemption
                    )
                )
            }
            // On failure only the loading flag is reset; a previously loaded redemption is kept
            result.onFailure {
                state.emit(
                    state.value.copy(
                        isLoading = false
                    )
                )
            }
        }
    }
}
