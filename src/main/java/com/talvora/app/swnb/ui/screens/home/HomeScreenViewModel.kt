/*
 * Holds the home screen's state in a MutableStateFlow that starts from HomeScreenState defaults;
 * reloadView suspends briefly, then reports success.
 */
package com.talvora.app.swnb.ui.screens.home

import androidx.lifecycle.ViewModel
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class HomeScreenViewModel(
    private val talvoraCity: TalvoraCity,
    private val userFeedbackService: UserFeedbackService
) : ViewModel() {
    val state = MutableStateFlow(HomeScreenState())

    /**
     * Waits one second and always returns Result.success, since the function has no failure path.
     */
    suspend fun reloadView(): Result<Unit> {
        delay(1000)
        return Result.success(Unit)
    }
}
