/*
 * Holds email, username and first and last names, plus an optional zoned birthday and gender.
 */
package talvora.mobile.services.models.models

import java.time.ZonedDateTime

data class RegisterUser(
    val email: String,
    val username: String,
    val firstName: String,
    val lastName: String,
    val birthday: ZonedDateTime?,
    val gender: Gender?,
)
