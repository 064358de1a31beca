/*
 * Immutable subscription record with validity dates, state, payment method, contract number,
 * pending actions and offers.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import java.util.Calendar

/**
 * Only validTo may be null; the lists are required, though they may be empty.
 */
data class Subscription(
    val id: String,
    val name: String,
    val validFrom: Calendar,
    val validTo: Calendar?,
    val description: String,
    val state: SubscriptionState,
    val currentPaymentMethodId: String,
    val contractNumber: String,
    val requiredActions: List<SubscriptionAction>,
    val offers: List<SubscriptionOffer>,
)
