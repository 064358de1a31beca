package talvora.ticketing.sdk.handyticket.models.authentication

/**
 * All necessary credentials that are used for authentication against the ticketing service
 */
data class AuthenticationCredentials(val phoneNumber: String, val password: String)
