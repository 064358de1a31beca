/*
 * Two filter choices splitting bonuses into not yet redeemed and redeemed.
 */
package talvora.city.bonus_program.models

enum class BonusFilter {
    NOT_REDEEMED, REDEEMED
}
