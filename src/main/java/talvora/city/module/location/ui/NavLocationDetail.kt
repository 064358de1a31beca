/*
 * Typed navigation route to a single location's detail screen.
 */
package talvora.city.module.location.ui

import talvora.city.sdk.location.models.LocationCategory

import kotlinx.serialization.Serializable

/**
 * The id and category are encoded as route arguments, so LocationCategory must be serializable.
 */
@Serializable
internal data class NavLocationDetail(val id: String, val category: LocationCategory)
