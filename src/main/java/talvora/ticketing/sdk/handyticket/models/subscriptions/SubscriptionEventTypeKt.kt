/*
 * Turns a nullable event type into a fixed German display label; @file:JvmName exposes it to Java
 * as a static method on SubscriptionEventTypeKt.
 */
@file:JvmName("SubscriptionEventTypeKt")

package talvora.ticketing.sdk.handyticket.models.subscriptions

/**
 * The when covers null and every constant with no else branch, so a new enum constant breaks
 * compilation until it gets a label here.
 */
fun SubscriptionEventType?.getHumanReadableSubscriptionEventType(): String = when (this) {
    // A null receiver yields the literal text null rather than throwing.
    null -> "null"
    SubscriptionEventType.PAYMENT_EVENT -> "Bezahlung"
    SubscriptionEventType.ENTITLEMENT_CREATED_EVENT -> "Ticket ausgestellt"
    SubscriptionEventType.SUBSCRIPTION_CREATED_EVENT -> "Abo Abgeschlossen"
    SubscriptionEventType.SUBSCRIPTION_PAYMENT_DETAILS_UPDATED_EVENT -> "Zahlungsmethode geändert"
    SubscriptionEventType.CANCELLATION_EVENT -> "Gekündigt"
    SubscriptionEventType.CANCELLATION_REQUESTED_EVENT -> "Kündigung beantragt"
    SubscriptionEventType.CANCELLATION_FEE_PAID_EVENT -> "Stornierungsgebühren gezahlt"
    SubscriptionEventType.CANCELLATION_FAILED_EVENT -> "Kündigung fehlgeschlagen"
    SubscriptionEventType.BLOCKED_EVENT -> "Blockiert"
    SubscriptionEventType.UNBLOCKED_EVENT -> "Blockierung aufgehoben"
}
