/*
 * Maps a list index to a key by taking the ticket at that index from items and passing it to the
 * key function; an index outside the list throws.
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

class ActiveTicketsHorizontalScrollViewItemKey(
    private var key: (Ticket) -> Any,
    private var items: List<Ticket>
) : Function1<Int, Any> {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
