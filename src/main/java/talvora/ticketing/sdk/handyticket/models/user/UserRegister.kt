package talvora.ticketing.sdk.handyticket.models.user

/**
 * Object for registering a user.
 *
 * @property phoneNumber    User's phone number.
 * @property kvpId          KVP ID.
 * @property user           Object of User.
 */
data class UserRegister(
    var phoneNumber: String,
    var kvpId: Int,
    var user: User
)
