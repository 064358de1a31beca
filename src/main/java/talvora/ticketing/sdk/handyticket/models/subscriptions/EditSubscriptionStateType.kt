/*
 * Two-value state type, without the BLOCKED value that AdminUpdateSubscriptionState has.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

enum class EditSubscriptionStateType {
    PAUSED,
    ACTIVE
}
