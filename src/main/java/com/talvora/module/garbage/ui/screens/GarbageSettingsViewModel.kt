/*
 * Holds the settings screen's model in a Compose MutableState, starting from a default
 * GarbageScreenState, so composables that read it recompose whenever it is reassigned.
 */
package com.talvora.module.garbage.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.talvora.city.services.TalvoraCity
import com.talvora.module.garbage.ui.model.GarbageScreenState

import talvora.city.garbage.services.GarbageService

class GarbageSettingsViewModel(
    val city: TalvoraCity,
    val garbageService: GarbageService
) : ViewModel() {

    var state: MutableState<GarbageScreenState> = mutableStateOf(GarbageScreenState())

}
