/*
 * Groups per-rule check results; the overall passed field is a string, not a Boolean.
 */
package talvora.city.bonus_program.models

data class BonusValidation(
    val passed: String,
    val checks: List<BonusValidationCheck>
)
