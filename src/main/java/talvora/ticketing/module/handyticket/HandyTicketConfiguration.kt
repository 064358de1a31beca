/*
 * Immutable settings bundle: numeric and text identifiers, target environment, a Google Pay
 * switch, and the ticket backend and token-refresh hosts that replace the environment's when set.
 */
package talvora.ticketing.module.handyticket

data class HandyTicketConfiguration(
    val kvpId: Int,
    val apiKey: String,
    val clientId: String,
    val environment: HandyTicketCredentialsEnvironment,
    val isGooglePayEnabled: Boolean,
    val apiHost: String? = null,
    val refreshTokenHost: String? = null,
)
