/*
 * Keeps the disruptions list screen's state in one MutableStateFlow and refreshes it from the
 * disruptions SDK, reached through the injected city service. reloadView starts two independent
 * coroutines in viewModelScope, one for the disruption list and one for the active bus line
 * reminders. Each coroutine reads the current state.value, copies it with only its own fields
 * changed and emits the result. A failure sets that field to null.
 */
package com.talvora.city.module.disruptions.ui.screens.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.disruptions.talvoraDisruptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DisruptionsListViewModel (val city: TalvoraCity): ViewModel() {
    val state = MutableStateFlow(DisruptionsListScreenState())

    /**
     * Both loads are launched rather than awaited, so the 2000 ms delay alone keeps the caller
     * suspended; it does not wait for either load to finish.
     */
    suspend fun reloadView() {
        fetchDisruptions(true)
        getActiveBusLineReminders(true)
        delay(2000L)
    }

    private fun fetchDisruptions(forceRefresh: Boolean){
        viewModelScope.launch {
            // Only the disruption load touches isLoading; the reminder load never sets or clears
            // it.
            state.emit(
                state.value.copy(isLoading = true)
            )
            city.talvoraDisruptions.disruptions.fetchDisruptionList(forceRefresh)
                .onSuccess {
                    state.emit(
                        state.value.copy(
                            isLoading = false,
                            allDisruptions = it
                        )
                    )
                }
                .onFailure {
                    // A failed fetch clears any earlier list instead of keeping the stale one.
                    state.emit(
                        state.value.copy(
                            isLoading = false,
                            allDisruptions = null
                        )
                    )
                }
        }
    }

    private fun getActiveBusLineReminders(forceRefresh: Boolean){
        viewModelScope.launch {
            city.talvoraDisruptions.disruptions.getActiveBusLineReminders(forceRefresh)
                .onSuccess {
                    state.emit(
                        state.value.copy(
                            activeBusLineReminders = it
                        )
                    )
                }
                .onFailure {
                    // As with disruptions, a failed load drops the reminders shown before.
                    state.emit(
                        state.value.copy(
                            activeBusLineReminders = null
                        )
                    )
                }
        }
    }
}
