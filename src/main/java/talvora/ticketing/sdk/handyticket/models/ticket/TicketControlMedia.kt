package talvora.ticketing.sdk.handyticket.models.ticket

/**
 * @property type The requested media type.
 * @property number The number of the requested media type.
 */
data class TicketControlMedia(
        val type: String,
        val number: String
)
