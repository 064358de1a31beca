/*
 * Two kinds of bonus action, LINK and DEFAULT, used by BonusAction.type.
 */
package talvora.city.bonus_program.models

enum class BonusActionType {
    LINK, DEFAULT
}
