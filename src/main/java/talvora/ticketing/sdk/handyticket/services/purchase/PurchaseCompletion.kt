/*
 * Outcome of one purchase attempt: a failure with a message, a success with tickets, or a cancel.
 */
package talvora.ticketing.sdk.handyticket.services.purchase

import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

sealed class PurchaseCompletion {
    class Failure(val message: String): PurchaseCompletion()
    class Success(val tickets: List<Ticket>): PurchaseCompletion()
    class Canceled: PurchaseCompletion()
}
