/*
 * Loads garbage schedules as soon as the view model is created and exposes them as Compose state.
 * fetchSchedules sets the loading flag, calls the service inside viewModelScope, then either
 * stores the schedules or only clears loading on failure.
 */
package com.talvora.module.garbage.ui.components

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity
import com.talvora.module.garbage.ui.model.GarbageDashboardState

import talvora.city.garbage.services.GarbageService

import kotlinx.coroutines.launch

class GarbageDashboardViewModel(
    val city: TalvoraCity,
    val garbageService: GarbageService
) : ViewModel() {

    var state: MutableState<GarbageDashboardState> = mutableStateOf(GarbageDashboardState())

    init {
        fetchSchedules()
    }

    fun fetchSchedules() {
        // Loading is set before the coroutine starts, so the UI shows it at once, and every update
        // copies the current state so other fields survive.
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launch {
            garbageService.getSchedules()
                .onSuccess {
                    state.value = state.value.copy(
                        schedules = it,
                        isLoading = false
                    )
                }
                .onFailure {
                    state.value = state.value.copy(isLoading = false)
                    Log.e("GarbageDashboardViewModel", it.toString())
                }
        }
    }

}
