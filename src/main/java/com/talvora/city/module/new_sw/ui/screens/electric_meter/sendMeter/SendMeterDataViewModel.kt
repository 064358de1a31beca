/*
 * Drives the meter-sending screen by taking scanned readings and form fields from the shared
 * electric-meter view model and exposing them through a state flow. updateMeterReadingResults
 * copies the shared readings into state for display. sendMeterReadingData builds an upload body
 * from the same shared data, calls the Anyline upload service and records the outcome. Each update
 * emits a copy of the current state value, so fields that are not named keep their earlier values.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter.sendMeter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.module.new_sw.ui.screens.electric_meter.ElectricMeterSharedViewModel
import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.new_sw.talvoraNeuSW
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterUploadRequestBody
import talvora.city.sdk.new_sw.models.anyline.SingleMeter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SendMeterDataViewModel(
    val talvoraCity: TalvoraCity,
    val sharedMeterViewModel: ElectricMeterSharedViewModel
) : ViewModel() {

    val state = MutableStateFlow(SendMeterDataScreenState())
    /**
     * Read once when the view model is constructed, so later changes to the shared state's meter
     * list are not seen here.
     */
    val allMeters: List<SingleMeter> =
        sharedMeterViewModel.state.value.meters

    fun updateMeterReadingResults() {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    meterReadingResults = sharedMeterViewModel.resultValues
                )
            )
        }
    }

    fun prepareMeterDataScreenForBackNavigation() {
        sharedMeterViewModel.setCurrentIndexBack()
    }

    /**
     * Reads the customer and meter field values and the readings at call time, so the body holds
     * whatever the shared view model has when sending starts.
     */
    private fun getMeterReadingDataBody(): EnergyMeterUploadRequestBody {
        val customerID = sharedMeterViewModel.customerIDFieldController.value
        val meterID = sharedMeterViewModel.meterIDFieldController.value
        val meterReadings = sharedMeterViewModel.resultValues

        return EnergyMeterUploadRequestBody(customerID, meterID, meterReadings)
    }

    fun sendMeterReadingData() {
        viewModelScope.launch {
            // The loading flag is set before the request and is cleared only inside the result
            // branches below.
            state.emit(state.value.copy(isLoading = true))

            val meterReadingDataBody = getMeterReadingDataBody()

            // Suspends within viewModelScope until the upload returns, and is cancelled if the
            // view model is cleared.
            val uploadMeterDataResponse =
                talvoraCity.talvoraNeuSW.anyline.sendMeterReadingData(meterReadingDataBody)

            // The screen learns the outcome from sendMeterDataRequestResult, which is set here to
            // Result.success(true).
            if (uploadMeterDataResponse.isSuccess) {
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        sendMeterDataRequestResult = Result.success(true)
                    )
                )
            }

            // This is a separate check rather than an else branch, and it runs whenever the
            // response carries an exception, which also clears the loading flag.
            if (uploadMeterDataResponse.exceptionOrNull() != null) {
                // The original cause is not passed on; the screen only sees a generic failure.
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        sendMeterDataRequestResult = Result.failure(Exception())
                    )
                )
            }
        }
    }
}
