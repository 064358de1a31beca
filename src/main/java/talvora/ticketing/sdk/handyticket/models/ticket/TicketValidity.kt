package talvora.ticketing.sdk.handyticket.models.ticket

/**
 * The validity property shows the ticket status. Possible values:
 * * **VALID** : The ticket is currently valid.
 * * **NOT_YET_VALID** : The ticket is not yet valid.
 * * **INVALID** : The ticket is not valid.
 */
enum class TicketValidity {VALID, NOT_YET_VALID, INVALID}
