/*
 * Holds a postal address; each read of emptyAddress builds a new blank one with country "D".
 */
package talvora.ticketing.sdk.handyticket.models.user

data class UserAddress (
    var street: String,
    var houseNumber: String,
    var town: String,
    var zip: String,
    var country: String
)

val emptyAddress: UserAddress
    get() = UserAddress("", "", "", "", "D")
