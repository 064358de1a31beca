/*
 * Loads one disruption by the id taken from saved state and publishes it through a state flow for
 * the detail screen. refreshScreen starts the fetch in the view model's scope. The fetch sets the
 * loading flag and calls the city disruptions service. On success it stores the result; on failure
 * it only clears the flag, so any earlier disruption stays shown.
 */
package com.talvora.city.module.disruptions.ui.screens.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.disruptions.talvoraDisruptions

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class DisruptionDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity
) : ViewModel() {

    /**
     * A missing "disruptionId" entry yields -1, which is still passed to the fetch.
     */
    private val disruptionId: Int = savedStateHandle.get<Int>("disruptionId") ?: -1

    val state = MutableStateFlow(DisruptionDetailScreenState())

    private fun fetchDisruption() {
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))

            city.talvoraDisruptions.disruptions.fetchDisruptionItem(disruptionId)
                .onSuccess {
                    state.emit(
                        state.value.copy(
                            isLoading = false,
                            disruption = it
                        )
                    )
                }
                .onFailure {
                    state.emit(state.value.copy(isLoading = false))
                }
        }
    }

    suspend fun refreshScreen() {
        fetchDisruption()
        // The fetch runs in its own coroutine, so this two-second wait, not the fetch, sets how
        // long refreshScreen suspends.
        delay(2000L)
    }

}
