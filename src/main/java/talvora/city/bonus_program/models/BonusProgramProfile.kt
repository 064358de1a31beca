/*
 * Holds required first and last names, an optional zoned birthday, email and customer number, plus
 * a redemption count.
 */
package talvora.city.bonus_program.models

import java.time.ZonedDateTime

data class BonusProgramProfile(
    val firstName: String,
    val lastName: String,
    val birthday: ZonedDateTime?,
    val email: String?,
    val customerNumber: String?,
    val redemption: BonusRedemptionCount
)
