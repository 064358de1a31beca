/*
 * Three subscription states, a superset of EditSubscriptionStateType, which lacks BLOCKED.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

enum class AdminUpdateSubscriptionState {
    PAUSED,
    ACTIVE,
    BLOCKED
}
