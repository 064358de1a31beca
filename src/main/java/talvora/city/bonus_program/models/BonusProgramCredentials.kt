/*
 * Holds a customer number and a last name as two non-null strings.
 */
package talvora.city.bonus_program.models

data class BonusProgramCredentials(
    val customerNumber: String,
    val lastName: String
)
