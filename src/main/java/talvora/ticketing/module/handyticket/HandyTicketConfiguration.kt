/*
 * Immutable settings bundle: numeric and text identifiers, target environment, and a Google Pay
 * switch.
 */
package talvora.ticketing.module.handyticket

data class HandyTicketConfiguration(
    val kvpId: Int,
    val apiKey: String,
    val clientId: String,
    val environment: HandyTicketCredentialsEnvironment,
    val isGooglePayEnabled: Boolean
)
