/*
 * Immutable state for the meter-sending screen: a loading flag, the readings to show, and the
 * upload outcome, which stays null until a send finishes.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter.sendMeter

import talvora.city.sdk.new_sw.models.anyline.SingleMeterUploadItem

data class SendMeterDataScreenState
    (
    val isLoading: Boolean = false,
    val meterReadingResults: List<SingleMeterUploadItem> = emptyList(),
    val sendMeterDataRequestResult: Result<Boolean>? = null
)
