/*
 * Holds the Deutschland-Ticket type, price level and display name as compile-time constants.
 */
@file:JvmName("DeutschlandTicketKt")

package talvora.ticketing.sdk.handyticket.models

const val DEUTLSCHLAND_TICKET_TYPE_STRING = "DE_TICKET"

const val DEUTLSCHLAND_TICKET_PRICE_LEVEL_STRING = "N_DE"

const val DEUTSCHLAND_TICKET_DISPLAY_NAME = "Deutschland-Ticket"
