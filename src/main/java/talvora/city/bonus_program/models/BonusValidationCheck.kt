/*
 * Records whether a single named rule passed, as a Boolean.
 */
package talvora.city.bonus_program.models

data class BonusValidationCheck(
    val rule: String,
    val passed: Boolean
)
