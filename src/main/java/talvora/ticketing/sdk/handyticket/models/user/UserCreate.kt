/*
 * Carries data for a new user; genderCode defaults to UNKNOWN yet may be null, and birthDay is
 * optional.
 */
package talvora.ticketing.sdk.handyticket.models.user

import java.time.ZonedDateTime

data class UserCreate(
    var genderCode: UserGenderCode? = UserGenderCode.UNKNOWN,
    var firstName: String,
    var lastName: String,
    var birthDay: ZonedDateTime?,
    var email: String,
    var phoneNumber: String
)
