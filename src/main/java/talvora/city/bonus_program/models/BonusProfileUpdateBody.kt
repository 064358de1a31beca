/*
 * Profile fields to update; each defaults to null, so callers may set only some.
 */
package talvora.city.bonus_program.models

import java.time.ZonedDateTime

data class BonusProfileUpdateBody(
    val firstName: String? = null,
    val lastName: String? = null,
    val birthday: ZonedDateTime? = null,
    val email: String? = null
)
