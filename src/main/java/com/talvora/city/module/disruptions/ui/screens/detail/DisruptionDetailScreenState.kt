package com.talvora.city.module.disruptions.ui.screens.detail

import talvora.city.sdk.disruptions.models.Disruption

/**
 * Represents the UI state of the disruption detail screen.
 *
 * @property isLoading determines whether the screen is loading content.
 * @property disruption includes the service disruption data object that was fetched.
 */
internal data class DisruptionDetailScreenState(
    val isLoading: Boolean = false,
    val disruption: Disruption? = null
)
