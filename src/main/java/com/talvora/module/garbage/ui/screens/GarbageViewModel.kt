/*
 * Holds the garbage screen's state in one MutableStateFlow and fills it from GarbageService.
 * Schedules, available streets and reminders are fetched and copied into that state, while
 * reminder removals and updates go to the service without touching it. Loading fetches set
 * isLoading before the call and clear it on both success and failure.
 */
package com.talvora.module.garbage.ui.screens

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.module.garbage.ui.model.GarbageScreenState
import talvora.city.garbage.models.GarbageSchedule
import talvora.city.garbage.models.GarbageStreet
import talvora.city.garbage.services.GarbageService
import talvora.city.garbage.services.api.ReminderResponseBody
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GarbageViewModel(
    val city: TalvoraCity,
    val garbageService: GarbageService
) : ViewModel() {
    /**
     * Every update copies the current value, so fields the copy does not name keep what earlier
     * fetches stored.
     */
    var state = MutableStateFlow(GarbageScreenState())

    suspend fun fetchSchedules(): List<GarbageSchedule> {
        state.value = state.value.copy(isLoading = true)
        var schedules = emptyList<GarbageSchedule>()
        garbageService.getSchedules()
            .onSuccess {
                schedules = it
                state.value = state.value.copy(isLoading = false, schedules = it)
            }
            .onFailure {
                state.value = state.value.copy(isLoading = false)
                Log.e("GarbageListViewModel", it.toString())
            }
        return schedules
    }


    /**
     * Unlike the other fetches, this leaves isLoading alone, and a failure keeps the previous
     * street list.
     */
    suspend fun fetchAvailableStreets() {
        garbageService.getAvailableStreets()
            .onSuccess {
                state.value = state.value.copy(availableStreets = it)
            }
            .onFailure {
                Log.e("GarbageSettingsViewModel", it.toString())
            }
    }

    fun fetchReminders() {
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launch {
            // isLoading is set before launch, so it stays true through this 500 ms wait and the
            // request.
            delay(500)

            garbageService.getReminders()
                .onSuccess {
                    state.value = state.value.copy(isLoading = false, reminders = it)
                }
                .onFailure {
                    state.value = state.value.copy(isLoading = false)
                    Log.e("GarbageSettingsViewModel", it.toString())
                }
        }
    }

    fun removeReminder(street: GarbageStreet) {
        viewModelScope.launch {
            garbageService.removeReminder(street).onFailure {
                Log.e("GarbageSettingsViewModel", it.toString())
            }
        }
    }

    fun updateReminder(reminder: ReminderResponseBody) {
        viewModelScope.launch {
            // A null pushActive is sent as false.
            garbageService.addReminder(
                reminder.street,
                reminder.wasteTypes,
                reminder.remindAtHour,
                reminder.remindDaysBefore,
                reminder.pushActive ?: false
            )
        }
    }
}
