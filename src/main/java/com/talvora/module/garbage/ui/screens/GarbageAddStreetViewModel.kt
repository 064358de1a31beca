/*
 * Drives the add-street screen through a single state flow, which always gets a new copy of the
 * immutable state. A fetch sets the loading flag, then a coroutine either stores the service's
 * streets or only clears the flag. The search input is only recorded here.
 */
package com.talvora.module.garbage.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity

import talvora.city.garbage.models.GarbageStreet
import talvora.city.garbage.services.GarbageService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GarbageAddStreetViewModel(
    val city: TalvoraCity,
    val garbageService: GarbageService
) : ViewModel() {
    val state = MutableStateFlow(GarbageAddStreetState())

    fun fetchAvailableStreets() {
        // Set synchronously, so the loading flag is visible before the coroutine starts.
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launch {
            garbageService.getAvailableStreets().let {
                if (it.isSuccess) {
                    state.emit(state.value.copy(
                        availableStreets = it.getOrNull(),
                        isLoading = false
                    ))
                }
                // On failure, the previous street list stays as it was and only the loading flag
                // is cleared.
                if (it.isFailure) {
                    state.value = state.value.copy(isLoading = false)
                }
            }
        }
    }

    fun addSubscribedStreet(street: GarbageStreet) {
        viewModelScope.launch {
            // An empty list is passed as the second argument, and the call's result is not read.
            garbageService.addReminder(street, listOf())
        }
    }

    fun setSearchInput(input: String) {
        viewModelScope.launch {
            state.emit(state.value.copy(searchInput = input))
        }
    }
}
