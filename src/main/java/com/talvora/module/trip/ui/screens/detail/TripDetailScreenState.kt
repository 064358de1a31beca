/*
 * Holds trip detail screen UI state, where loading defaults to false.
 */
package com.talvora.module.trip.ui.screens.detail

data class TripDetailScreenState(
    val isLoading: Boolean = false,
)
