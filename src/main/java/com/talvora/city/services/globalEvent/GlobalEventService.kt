/*
 * Broadcasts logout, login and institute-change events to registered listeners. Each event kind
 * has its own flow that keeps its latest value, so a listener registered after a trigger still
 * gets that event at once. Listeners collect until their scope is cancelled, and triggers emit
 * from a new main-thread coroutine, returning before listeners run.
 */
package com.talvora.city.services.globalEvent

import talvora.mobile.services.models.models.InstituteShort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull

/**
* Global events shared between screens.
* Each flow replays its latest event to new listeners.
*/
class GlobalEventService {

    /**
     * Only the latest event is kept for late listeners.
     */
    private val logoutEventFlow = MutableSharedFlow<Unit>(replay=1)
    private val loginEventFlow = MutableSharedFlow<Unit>(replay=1)
    private val instituteChangeFlow = MutableSharedFlow<InstituteShort>(replay=1)

    /**
     * The callback runs for each event, including the replayed one on registration.
     */
    fun onGlobalEventLogoutListener(
        scope: CoroutineScope =  CoroutineScope(Dispatchers.Main),
        callback: suspend () -> Unit
    ) {
        scope.launch {
            logoutEventFlow.collect{
                callback()
            }
        }
    }


    fun triggerGlobalEventLogout(){
        CoroutineScope(Dispatchers.Main).launch {
            logoutEventFlow.emit(Unit)
        }
    }

    fun onGlobalEventLoginListener(
        scope: CoroutineScope =  CoroutineScope(Dispatchers.Main),
        callback: suspend () -> Unit
    ) {
        scope.launch {
            loginEventFlow.collect {
                callback()
            }
        }
    }

    fun triggerGlobalEventLogin(){
        CoroutineScope(Dispatchers.Main).launch {
            loginEventFlow.emit(Unit)
        }
    }

    fun onGlobalEventInstituteChangeListener(
        scope: CoroutineScope =  CoroutineScope(Dispatchers.Main),
        callback: suspend (InstituteShort) -> Unit
    ) {
        scope.launch {
            instituteChangeFlow.collect {
                callback(it)
            }
        }
    }

    fun triggerGlobalEventInstituteChange(selectedInstitute: InstituteShort){
        CoroutineScope(Dispatchers.Main).launch {
            // Only emit when the selection differs from the last replayed value
            val currentEvent = withContext(Dispatchers.Default) {
                if (instituteChangeFlow.replayCache.isNotEmpty()) {
                    // With a cached value, firstOrNull returns it immediately instead of waiting
                    // for a new emission.
                    instituteChangeFlow.firstOrNull()
                }else{
                    null
                }
            }

            // Compared by equals, so selecting the same institute twice emits once and listeners
            // are not called again.
            if(currentEvent != selectedInstitute){
                instituteChangeFlow.emit(selectedInstitute)
            }
        }
    }
}
