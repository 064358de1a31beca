/*
 * Start, destination and via locations for a ticket's validity, each optional.
 */
package talvora.ticketing.sdk.handyticket.models.ticket

data class TicketSpatialValidity(
        val validStartLocation: String?,
        val validDestLocation: String?,
        val validViaLocation: String?)
