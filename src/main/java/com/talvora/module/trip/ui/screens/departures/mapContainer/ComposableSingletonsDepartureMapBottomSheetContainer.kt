/*
 * Supplies two decorative icon composables with no content description. The back arrow comes from
 * the shared theme's icon set.
 */
package com.talvora.module.trip.ui.screens.departures.mapContainer

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R

internal val arrowBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(GlobalTheme.icons.arrowBack),
        contentDescription = null
    )
}

/**
 * Unlike the back arrow, this icon is drawn from this module's own drawable resources.
 */
internal val myLocationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_my_location),
        contentDescription = null
    )
}
