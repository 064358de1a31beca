/*
 * Serializable singleton with no fields, so every reference is the same value.
 */
package talvora.ticketing.module.handyticket.services

import kotlinx.serialization.Serializable

@Serializable
object NavTicketingHandyticketAddPayment
