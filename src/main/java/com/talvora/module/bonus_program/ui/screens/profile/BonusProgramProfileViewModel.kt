/*
 * Holds the bonus profile screen's state in one MutableStateFlow and changes it only from
 * coroutines launched in viewModelScope, so they stop when the view model is cleared. The fetch
 * and birthday-update paths set isLoading while they wait for the bonus program service and
 * clear it on both success and failure. The listener path copies every profile that the service's
 * flow emits. A successful update then starts a fresh fetch, which refreshes isBirthdayEditable.
 */
package com.talvora.module.bonus_program.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import talvora.city.bonus_program.talvoraBonusProgram
import talvora.city.bonus_program.models.BonusProfileUpdateBody
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BonusProgramProfileViewModel(
    val city: TalvoraCity
) : ViewModel() {

    val state = MutableStateFlow(BonusProgramProfileScreenState())

    private var profileListenerJob: Job? = null

    /**
     * Starts the fetch without waiting for it, then suspends for one second, so the caller resumes
     * after that fixed pause whether or not the fetch has finished.
     */
    suspend fun reloadView() {
        fetchBonusProgramProfile()
        delay(1000)
    }

    private fun fetchBonusProgramProfile() {
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))
            val result = city.talvoraBonusProgram.bonusProgram.fetchProfile()

            if (result.isSuccess) {
                val profile = result.getOrThrow()
                val isBirthdayMissing = profile.birthday == null
                state.emit(
                    state.value.copy(
                        isLoading = false, userProfile = profile, isBirthdayEditable = isBirthdayMissing
                    )
                )
            } else {
                state.emit(state.value.copy(isLoading = false))
            }
        }
    }

    /**
     * Each call replaces the previous collector with a new one, which runs until the next call or
     * until viewModelScope ends; a null profile also counts as a missing birthday.
     */
    fun listenOnBonusProgramProfile() {
        profileListenerJob?.cancel()
        profileListenerJob = viewModelScope.launch {
            val profileFlow = city.talvoraBonusProgram.bonusProgram.getProfile()
            profileFlow.collect { newProfile ->
                state.emit(
                    state.value.copy(userProfile = newProfile, isBirthdayEditable = newProfile?.birthday == null)
                )
            }
        }
    }

    fun updateBirthdayForAccount(birthday: ZonedDateTime) {
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))
            val body = BonusProfileUpdateBody(birthday = birthday)

            val result = city.talvoraBonusProgram.bonusProgram.updateProfile(body)

            if (result.isSuccess) {
                val profile = result.getOrThrow()
                state.emit(state.value.copy(isLoading = false, userProfile = profile))
                // The update result leaves isBirthdayEditable unchanged, so this fetch recomputes
                // it; because it runs in its own coroutine, isLoading briefly turns true again.
                fetchBonusProgramProfile()
            } else {
                state.emit(state.value.copy(isLoading = false))
            }
        }
    }
}
