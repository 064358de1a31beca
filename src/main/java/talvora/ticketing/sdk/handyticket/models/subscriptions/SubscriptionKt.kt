/*
 * Builds a placeholder Subscription in state EMPTY with blank strings, a fixed German title, the
 * current time for both dates, and one-element action and offer lists of blank items.
 */
@file:JvmName("SubscriptionKt")

package talvora.ticketing.sdk.handyticket.models.subscriptions

import java.util.Calendar

fun getEmptySubscriptionObject(): Subscription {
    val dateNow = Calendar.getInstance()
    val emptyValue = ""
    val stateEmpty = SubscriptionState.EMPTY
    val subscriptionTypeValueList = listOf(SubscriptionTypeValueItem(emptyValue, emptyValue))
    val subscriptionActionList = listOf(SubscriptionAction(emptyValue, subscriptionTypeValueList, emptyValue))
    val subscriptionOfferList = listOf(SubscriptionOffer(listOf(emptyValue), emptyValue))

    // Arguments are positional, so their order must match the Subscription constructor's parameter
    // order.
    return Subscription(
        emptyValue,
        "Keine Abonnements",
        dateNow,
        dateNow,
        emptyValue,
        stateEmpty,
        emptyValue,
        emptyValue,
        subscriptionActionList,
        subscriptionOfferList
    )
}
