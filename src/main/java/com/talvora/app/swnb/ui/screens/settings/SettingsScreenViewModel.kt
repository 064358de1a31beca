/*
 * Drives the settings screen. listenOnBonusProgramProfile copies each emitted bonus-program
 * profile into the shared state flow, and bonusProgramLogout asks the same bonus program to log
 * out. The dark-mode and GUID helpers answer synchronously. The bonus program is looked up from
 * the city object on every call rather than kept in a field.
 */
package com.talvora.app.swnb.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.city.services.lunaUuid.LunaGuidService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.DarkModeSetting
import talvora.city.bonus_program.talvoraBonusProgram
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingsScreenViewModel(
    private val _userFeedbackService : UserFeedbackService,
    private val _city : TalvoraCity
) : ViewModel() {
    val state = MutableStateFlow(SettingsScreenState())

    private var profileJob: Job? = null

    /**
     * Each call replaces the previous collector, which is cancelled with viewModelScope when the
     * view model is cleared.
     */
    fun listenOnBonusProgramProfile() {
        profileJob?.cancel()
        profileJob = this.viewModelScope.launch {
            val bonusProgram = _city.talvoraBonusProgram.bonusProgram
            val bonusProgramProfileFlow = bonusProgram.getProfile()
            bonusProgramProfileFlow.collect{
                state.emit(state.value.copy(
                    bonusProgramProfile = it
                ))
            }

        }
    }

    /**
     * Returns DarkModeSetting.System on every call.
     */
    fun getDarkModeSetting() : DarkModeSetting {
        return DarkModeSetting.System
    }

    fun setDarkMode(choice : DarkModeSetting) {
        CoroutineScope(Dispatchers.Default).launch {
        }
    }

    fun bonusProgramLogout() {
        this.viewModelScope.launch {
            val bonusProgram = _city.talvoraBonusProgram.bonusProgram
            bonusProgram.logout()
        }
    }

    /**
     * Builds a new LunaGuidService on each call and prefixes its GUID with a label.
     */
    fun getLunaGuidInfo(context : Context) : String {
        val guidService = LunaGuidService(context)
        return "UUID: ${guidService.getGuid()}"
    }

}
