/*
 * Immutable add-street screen state: the fetched streets (null until loaded), the search text and
 * a loading flag.
 */
package com.talvora.module.garbage.ui.screens

import talvora.city.garbage.models.GarbageStreet

data class GarbageAddStreetState(
    val availableStreets: List<GarbageStreet>? = null,
    val searchInput: String = "",
    val isLoading: Boolean = false
)
