package talvora.ticketing.sdk.handyticket.models.ticket

import talvora.ticketing.sdk.handyticket.models.product.Product

/**
 * @property multiTicketId Internal id of the multi ticket
 */
data class TicketMultiTicket(
        val multiTicketId: String,
        /**
         * Contains order related ticket attributes like the product the ticket is valid for.
         */
        val ticketAttributes: Product,
        /**
         * Total number of possible rides with the ticket.
         */
        val totalRides: Int,
        /**
         * Already used rides of the ticket.
         */
        val usedRides: Int
)
