/*
 * Immutable trip dashboard state: loading flag plus header image and link strings, all defaulted.
 */
package com.talvora.app.swnb.ui.screens.tripDashboard

data class TripDashboardScreenState(
    val isLoading: Boolean = false,
    val headerImage: String = "https://picsum.photos/400/300",
    val iokiURI: String = "ride-demo.link.example"
)
