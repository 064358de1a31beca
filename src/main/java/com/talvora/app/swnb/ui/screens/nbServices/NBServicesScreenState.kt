/*
 * Immutable services screen state: a loading flag plus a header image string.
 */
package com.talvora.app.swnb.ui.screens.nbServices

data class NBServicesScreenState(
    val isLoading : Boolean = false,
    val headerImage : String = "https://picsum.photos/400/300",
)
