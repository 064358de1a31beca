package talvora.ticketing.sdk.handyticket.models.ticket

/**
 * Organization which issued the ticket.
 * @property type Type of the organization.
 * @property nameLong Long version of the organization name.
 * @property nameShort Short version of the organization name.
 */
data class TicketOrganization(
        val id: String,
        val type: String,
        val nameShort: String,
        val nameLong: String
)
