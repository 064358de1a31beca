/*
 * Immutable home screen UI state: a loading flag and a header image string.
 */
package com.talvora.app.swnb.ui.screens.home

data class HomeScreenState(
    val isLoading : Boolean = false,
    val headerImage : String = "https://picsum.photos/400/300",
)
