/*
 * Describes an action on a bonus: its type, texts, optional hint and link.
 */
package talvora.city.bonus_program.models

data class BonusAction(
    val type: BonusActionType,
    val title: String, val content: String, val hint: String?,
    val link: String?
)
