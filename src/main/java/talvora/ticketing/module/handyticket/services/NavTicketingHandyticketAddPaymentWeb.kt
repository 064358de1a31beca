/*
 * Serializable holder whose only data is a url string.
 */
package talvora.ticketing.module.handyticket.services

import kotlinx.serialization.Serializable

@Serializable
data class NavTicketingHandyticketAddPaymentWeb(
    val url: String,
)
