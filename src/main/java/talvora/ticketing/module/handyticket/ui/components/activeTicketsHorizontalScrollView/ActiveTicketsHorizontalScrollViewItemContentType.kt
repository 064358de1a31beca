/*
 * Maps a list index to a content type by passing the ticket at that index from items to the
 * contentType function, whose result may be null; an index outside the list throws.
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

class ActiveTicketsHorizontalScrollViewItemContentType(
    private var contentType: (Ticket) -> Any?,
    private var items: List<Ticket>
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
