/*
 * Pairs an optional availability flag and status with option lists; only availableAt is
 * reassignable.
 */
package talvora.mobile.services.models.models

data class Availability(
    val isAvailable: Boolean?,
    val status: String?,
    var availableAt: List<AvailabilityOption>,
    val unavailableAt: List<AvailabilityOption>
)
