/*
 * Keeps dashboard state in a flow: a reload starts the link fetch in the background, waits one
 * second, then runs the externally set ticket reload callback.
 */
package com.talvora.app.swnb.ui.screens.tripDashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService

import talvora.city.trip.services.api.TripApiService
import talvora.libs.networking.core.extensions.toResult

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TripDashboardScreenViewModel(
    private val talvoraCity: TalvoraCity,
    private val tripApiService: TripApiService,
    private val userFeedbackService: UserFeedbackService
) : ViewModel() {
    /**
     * Assigned from outside; while null, a reload skips the ticket step.
     */
    var triggerReloadActiveTicketsFunction: (() -> Unit)? = null
    val state = MutableStateFlow(TripDashboardScreenState())

    suspend fun reloadView(): Result<Unit> {
        viewModelScope.launch {
            fetchIOKIURL()
        }

        delay(1000)

        triggerReloadActiveTicketsFunction?.invoke()
        return Result.success(Unit)
    }

    suspend fun fetchIOKIURL() {
        // A failed request leaves the state untouched; success copies the current state with the
        // new link.
        tripApiService.getIOKIUrl().toResult().onSuccess { iokiURI ->
            val currentState = state.value
            state.value = currentState.copy(iokiURI = iokiURI)
        }
    }
}
