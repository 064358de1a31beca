/*
 * A closed set of booking outcomes, either a completed booking or an SCA task, each exposing its
 * wrapped object as a narrowed value.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

sealed class BookingResponseVariant(open val value: Any) {
    /** Wraps a completed [Booking]. */
    class BookingWrapper(override val value: Booking) : BookingResponseVariant(value)

    /**
     * Wraps an additional [PurchaseSca] task returned instead of a booking.
     */
    class Sca(override val value: PurchaseSca) : BookingResponseVariant(value)
}
