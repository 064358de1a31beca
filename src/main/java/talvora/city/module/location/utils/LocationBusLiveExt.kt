/*
 * Derives a colour status for live bus data from its delay type.
 */
package talvora.city.module.location.utils

import talvora.city.module.location.ui.components.StatusView
import talvora.city.sdk.location.models.DelayType
import talvora.city.sdk.location.models.LocationBusLive

fun LocationBusLive.getStatus(): StatusView.State =
  when (this.delayType) {
    // Only Delay maps to ORANGE. Every other delay type maps to GREEN.
    DelayType.Delay -> StatusView.State.ORANGE
    else -> StatusView.State.GREEN
  }
