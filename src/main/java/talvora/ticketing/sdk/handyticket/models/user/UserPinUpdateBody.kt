package talvora.ticketing.sdk.handyticket.models.user

/**
 * Object for updating the PIN of a user. Contains user's current PIN and a new one.
 *
 * @property oldPin User's current PIN.
 * @property newPin New PIN for user.
 */
data class UserPinUpdateBody(
    val oldPin : String,
    val newPin : String
)
