/*
 * Typed navigation route to the location list of one category.
 */
package talvora.city.module.location.ui

import talvora.city.sdk.location.models.LocationCategory

import kotlinx.serialization.Serializable

/**
 * The category is the only route argument, encoded through serialization.
 */
@Serializable
internal data class NavLocationList(val category: LocationCategory)
