/*
 * Bundles a token, a refresh token and a BonusProgramProfile into one value.
 */
package talvora.city.bonus_program.models

data class BonusProgramLoginResponse(
    val token: String,
    val refreshToken: String,
    val profile: BonusProgramProfile
)
