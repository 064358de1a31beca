/*
 * Exposes the services screen state as a MutableStateFlow with default values; reloadView only
 * suspends for one second and returns nothing.
 */
package com.talvora.app.swnb.ui.screens.nbServices

import androidx.lifecycle.ViewModel
import com.talvora.city.services.TalvoraCity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class NBServicesViewModel(val talvoraCity : TalvoraCity) : ViewModel(){
    val state = MutableStateFlow(NBServicesScreenState())

    suspend fun reloadView()  {
        delay(1000)
    }
}
