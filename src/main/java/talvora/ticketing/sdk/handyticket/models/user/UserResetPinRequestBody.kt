/*
 * Body for the PIN-reset POST; the login goes in the path.
 */
package talvora.ticketing.sdk.handyticket.models.user

data class UserResetPinRequestBody(
    val birthDate: String,
    val email: String,
    val kvpId: Int
)
