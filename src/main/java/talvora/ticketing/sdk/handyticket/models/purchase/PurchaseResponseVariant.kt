/*
 * Sealed purchase result that is either an SCA object or a ticket list.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

/**
 * Here value is typed Any, and each subclass narrows it, so a when over the subtypes yields the
 * typed value.
 */
sealed class PurchaseResponseVariant(open val value: Any) {
    class Sca(override val value: PurchaseSca): PurchaseResponseVariant(value)
    class TicketListWrapper(override val value: List<Ticket>): PurchaseResponseVariant(value)
}
