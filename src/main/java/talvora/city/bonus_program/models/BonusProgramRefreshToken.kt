/*
 * Wraps a single refresh token string in its own type.
 */
package talvora.city.bonus_program.models

data class BonusProgramRefreshToken(
    val refreshToken: String
)
