/*
 * Immutable screen state whose defaults describe an idle screen: not scanning, blank number and
 * media, no meters.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter

import talvora.city.sdk.new_sw.models.anyline.SingleMeter

data class ElectricMeterScreenState(
    val isScanning:Boolean = false,
    val meterNumber:String = "",
    val media:String = "",
    val meters: List<SingleMeter> = emptyList()
)
