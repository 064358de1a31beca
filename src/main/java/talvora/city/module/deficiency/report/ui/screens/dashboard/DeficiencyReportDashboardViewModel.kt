/*
 * Dashboard screen state lives in one MutableStateFlow, and every update copies its current value
 * so that untouched fields are kept. fetchDeficiencyData runs in viewModelScope, sets both busy
 * flags, then loads categories and additional infos one after the other. Each loader clears its
 * own flag whether its call succeeds or fails. The existence check is a suspend function, so the
 * caller supplies the coroutine, and resetIsExistingCheck later clears its result.
 */
package talvora.city.module.deficiency.report.ui.screens.dashboard

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.deficiency.report.talvoraDeficiencyReport
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class DeficiencyReportDashboardViewModel(
    private val city: TalvoraCity,
) : ViewModel() {
    val state = MutableStateFlow(
        DeficiencyReportDashboardScreenState()
    )

    fun fetchDeficiencyData(forced: Boolean) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    categoriesLoading = true,
                    additionalInfosLoading = true,
                )
            )
            // These run in sequence. categoriesLoading clears once categories return, but
            // additionalInfosLoading stays true until the additional-info call has also finished.
            fetchDeficiencyCategories(forced)
            fetchDeficiencyAdditionalInfo(forced)
        }
    }

    private suspend fun fetchDeficiencyCategories(forced: Boolean) {
        val result = city.talvoraDeficiencyReport.deficiencyReport.fetchDeficiencyCategories(forced)

        if (result.isSuccess) {
            val categories = result.getOrThrow()
            state.emit(
                state.value.copy(
                    categoriesLoading = false,
                    deficiencyReportCategories = categories
                )
            )
        }

        // A Result holds either a value or an exception, so exactly one of the two branches above
        // runs. Only this loader logs its failure.
        result.exceptionOrNull()?.let {
            state.emit(
                state.value.copy(
                    categoriesLoading = false
                )
            )
            Log.e("DeficiencyReportDashboardViewModel", it.toString())
        }
    }

    private suspend fun fetchDeficiencyAdditionalInfo(forced: Boolean) {
        val result = city.talvoraDeficiencyReport.deficiencyReport.fetchDeficiencyAdditionalInfos(forced)

        if (result.isSuccess) {
            val additionalInfo = result.getOrThrow()
            state.emit(
                state.value.copy(
                    additionalInfosLoading = false,
                    deficiencyReportAdditionalInfo = additionalInfo
                )
            )
        }

        result.exceptionOrNull()?.let {
            state.emit(
                state.value.copy(
                    additionalInfosLoading = false,
                )
            )
        }
    }

    /**
     * Returns Unit despite its name. The answer reaches observers only through
     * deficiencyReportAlreadyExistingResponse in state, and
     * deficiencyReportAlreadyExistingRequestLoading brackets the call.
     */
    suspend fun isDeficiencyReportAlreadyExisting(categoryId: Long) {
        state.emit(
            state.value.copy(
                deficiencyReportAlreadyExistingRequestLoading = true
            )
        )

        val result = city.talvoraDeficiencyReport.deficiencyReport.isDeficiencyReportExisting(categoryId)

        if (result.isSuccess) {
            val existingResponse = result.getOrThrow()
            state.emit(
                state.value.copy(
                    deficiencyReportAlreadyExistingResponse = existingResponse,
                    deficiencyReportAlreadyExistingRequestLoading = false,
                )
            )
        }

        result.exceptionOrNull()?.let {
            state.emit(
                state.value.copy(
                    deficiencyReportAlreadyExistingRequestLoading = false,
                )
            )
        }
    }

    /**
     * With the default nulls, a call with no arguments clears both the clicked id and the clicked
     * title.
     */
    fun updateClickedItemState(id: Long? = null, title: String? = null) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    clickedCategoryId = id,
                    clickedCategoryTitle = title,
                )
            )
        }
    }

    suspend fun reloadView() {
        // This launches its own coroutine and returns at once. The delay keeps the caller
        // suspended for two seconds, but it does not wait for the fetch to finish.
        fetchDeficiencyData(forced = true)
        delay(2_000)
    }

    /**
     * Sets the existing-report response back to null and clears all three busy flags in a single
     * emission.
     */
    fun resetIsExistingCheck() {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    categoriesLoading = false,
                    additionalInfosLoading = false,
                    deficiencyReportAlreadyExistingResponse = null,
                    deficiencyReportAlreadyExistingRequestLoading = false,
                )
            )
        }
    }
}
