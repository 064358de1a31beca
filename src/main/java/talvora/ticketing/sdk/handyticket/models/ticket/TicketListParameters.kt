package talvora.ticketing.sdk.handyticket.models.ticket

import java.util.Calendar

/**
 * @property kvpId An id which must correspond to the KvpId value for which the call is made.
 */
data class TicketListParameters(
    val kvpId: String?,
    /**
     * The number of returned tickets cannot be greater than the limit value.
     */
    val limit: Int?,
    /**
     * The offset row number (top row = 0).
     */
    val offset: Int?,
    /**
     * Specifies the valid from timestamp.
     */
    val validAfter: Calendar?)
