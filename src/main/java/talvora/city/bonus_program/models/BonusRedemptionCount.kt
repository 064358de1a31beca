/*
 * Pairs a redeemed count with a total that may be null.
 */
package talvora.city.bonus_program.models

data class BonusRedemptionCount(
    val redeemed: Int,
    val total: Int?
)
