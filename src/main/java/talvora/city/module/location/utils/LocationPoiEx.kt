/*
 * Maps a point of interest's current opening state to a status colour and a localized open or
 * closed label.
 */
package talvora.city.module.location.utils

import android.content.Context
import talvora.city.module.location.R
import talvora.city.module.location.ui.components.StatusView
import talvora.city.sdk.location.models.LocationPoi

/**
 * When openingHours is null the expression is null and falls to else, so no status is shown.
 */
fun LocationPoi.getStatus() = when (openingHours?.isOpen) {
    true -> StatusView.State.GREEN
    false -> StatusView.State.RED
    else -> null
}

fun LocationPoi.getText(context: Context) = when (openingHours?.isOpen) {
    true -> context.getString(R.string.location_open)
    false -> context.getString(R.string.location_close)
    else -> null
}
