/*
 * Holds one bonus offer with its partner, categories, optional action and redemption counts.
 */
package talvora.city.bonus_program.models

import talvora.mobile.services.models.models.ImageSource

/**
 * Only userRedemptions has a default (null); redemptions must always be passed, even as null.
 */
data class Bonus(
    val id: String,
    val title: String, val subtitle: String, val content: String,
    val categories: List<BonusCategory>,
    val validity: Validity?,
    val imageURL: ImageSource.Url?, val imageAltText: String?,
    val partner: BonusPartner,
    val action: BonusAction?,
    val userRedemptions: BonusRedemptionCount? = null,
    val redemptions: BonusRedemptionCount?,
    val redemptionType: RedemptionType
)
