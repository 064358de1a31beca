/*
 * Holds the bus line list screen state and a parallel list of boolean form controllers, one per
 * fetched bus line, matched by index. Fetches fill allBusLines and allActiveBusLineReminders from
 * launched coroutines. setActivatedStateForBusLines then checks the controllers whose line appears
 * among the reminders. getUpdateRemindersBody reads the checked controllers back into the request
 * that updateActiveBusLineReminders sends. Both index-based passes rely on the controller at
 * position i belonging to allBusLines[i].
 */
package com.talvora.city.module.disruptions.ui.screens.buslines_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.FormFieldController

import talvora.city.sdk.disruptions.talvoraDisruptions
import talvora.city.sdk.disruptions.models.UpdateBusLinesRequestBody

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BusLinesListViewModel(
    val city: TalvoraCity
) : ViewModel() {
    /**
     * Every update emits a copy built from the current value, so fields not named in the copy keep
     * their values.
     */
    val state = MutableStateFlow(BusLinesListScreenState())
    /**
     * Index i holds the controller for allBusLines[i]; the loops below index into this list once
     * for every bus line.
     */
    val activeBusLinesControllerList: MutableList<FormFieldController<Boolean>> =
        mutableListOf()

    private fun fetchBusLines(forced: Boolean) {
        viewModelScope.launch {
            val fetchBusLinesListResult =
                city.talvoraDisruptions.disruptions.fetchBusLinesList(forced)

            fetchBusLinesListResult.onSuccess {
                // create list for controller
                val listForController = mutableListOf<FormFieldController<Boolean>>()
                it.forEach {
                    listForController.add(FormFieldController(initialValue = false, validators = listOf()))
                }
                // One unchecked controller per returned line replaces the old ones; with three
                // lines, indices 0 to 2 become the new controllers.
                activeBusLinesControllerList.clear()
                activeBusLinesControllerList.addAll(index = 0, listForController)

                // The state's first constructor argument is set to false together with the new
                // line list.
                state.emit(state.value.copy(false, allBusLines = it))
            }
                .onFailure {
                    // A null line list makes the loops in setActivatedStateForBusLines and
                    // getUpdateRemindersBody run zero times.
                    state.emit(state.value.copy(allBusLines = null))
                }
        }
    }

    private fun getActiveBusLineReminders(forced: Boolean) {
        viewModelScope.launch {
            val getActiveBusLineRemindersResult = city.talvoraDisruptions.disruptions.getActiveBusLineReminders(
                forced
            )

            getActiveBusLineRemindersResult
                .onSuccess {
                    state.emit(state.value.copy(allActiveBusLineReminders = it))
                }
                .onFailure {
                    state.emit(state.value.copy(allActiveBusLineReminders = null))
                }
        }
    }

    fun updateActiveBusLineReminders() {
        viewModelScope.launch {
            // The request body is built from the controller values at the moment this coroutine
            // runs.
            val updateResult = city.talvoraDisruptions.disruptions.updateActiveBusLineReminders(
                body = getUpdateRemindersBody()
            )

            updateResult
                .onSuccess {
                    // The whole Result is stored alongside the reminders, so the screen can tell a
                    // successful update from a failed one.
                    state.emit(
                        state.value.copy(allActiveBusLineReminders = it, updateResult = updateResult)
                    )
                }
                .onFailure {
                    state.emit(
                        state.value.copy(
                            allActiveBusLineReminders = null,
                            updateResult = updateResult
                        )
                    )
                }
        }
    }

    fun setActivatedStateForBusLines() {
        val allActiveBusLineReminders = state.value.allActiveBusLineReminders
        // Each line is compared with every reminder by identifier. For example, lines [A, B] and
        // reminders [B] set only controller 1 to true. Controllers are only ever set to true here,
        // never back to false.
        state.value.allBusLines?.forEachIndexed { index, busLine ->
            allActiveBusLineReminders?.forEach { activeReminder ->
                // If Bus line is active in reminders -> set boolean for the controller
                if (busLine.identifier == activeReminder.identifier) {
                    activeBusLinesControllerList[index].value = true
                }
            }
        }
    }

    fun getUpdateRemindersBody(): UpdateBusLinesRequestBody {
        val activeLines = mutableListOf<String>()

        // Lines [A, B, C] with controllers [true, false, true] give busLines [A, C].
        state.value.allBusLines?.forEachIndexed { index, busLine ->
            if (activeBusLinesControllerList[index].value) activeLines.add(busLine.identifier)
        }

        return UpdateBusLinesRequestBody(
            busLines = activeLines
        )
    }

    /**
     * Both fetches are launched on viewModelScope and return at once, so the caller is suspended
     * for 2000 ms from their start rather than until they finish.
     */
    suspend fun reloadView() {
        fetchBusLines(forced = true)
        getActiveBusLineReminders(forced = true)
        delay(2000)
    }
}
