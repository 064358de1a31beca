package com.talvora.module.trip.ui.screens.detail.components

import androidx.compose.runtime.Composable

// Currently renders nothing
@Composable
fun PartialRouteWalking() {
}
