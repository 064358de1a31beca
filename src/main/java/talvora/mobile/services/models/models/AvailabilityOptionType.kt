/*
 * Enumerates the kinds of availability an AvailabilityOption can describe, with OTHER as a
 * catch-all.
 */
package talvora.mobile.services.models.models

enum class AvailabilityOptionType {
    VISIT,
    PHONE,
    VIDEO,
    WORK,
    OTHER
}
