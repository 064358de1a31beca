/*
 * Pairs a required display name with an optional identifier.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class ModifiableParameterValueItem(
    val id: String?,
    val name: String
)
