/*
 * Enumerates value kinds for cancellation input: text, date-time, date, time, number.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

enum class SubscriptionCancellationInputType {
    STRING,
    DATE_TIME,
    DATE,
    TIME,
    NUMBER
}
