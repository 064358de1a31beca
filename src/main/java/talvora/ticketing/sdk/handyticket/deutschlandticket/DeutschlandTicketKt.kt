/*
 * Shared constants holding the Deutschland-Ticket's type, price level and display name.
 */
package talvora.ticketing.sdk.handyticket.deutschlandticket

// The type & price level strings specific to the Deutschland-Ticket
const val DEUTLSCHLAND_TICKET_TYPE_STRING = "DE_TICKET"
const val DEUTLSCHLAND_TICKET_PRICE_LEVEL_STRING = "N_DE"
const val DEUTSCHLAND_TICKET_DISPLAY_NAME = "Deutschland-Ticket"
