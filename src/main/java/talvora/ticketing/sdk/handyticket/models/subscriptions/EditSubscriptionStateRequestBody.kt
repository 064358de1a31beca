/*
 * State change with a required validity window, whose type may also be BLOCKED via
 * AdminUpdateSubscriptionState.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import java.util.Date

data class EditSubscriptionStateRequestBody(
    val type: AdminUpdateSubscriptionState,
    val validFrom: Date,
    val validTo: Date
)
