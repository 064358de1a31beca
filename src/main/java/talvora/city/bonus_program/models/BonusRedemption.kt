/*
 * Describes one redemption by partner, type and three required texts, with optional code, QR-code
 * URL, image URL and validity.
 */
package talvora.city.bonus_program.models

import talvora.mobile.services.models.models.ImageSource

data class BonusRedemption(
    val id: String,
    val partner: BonusPartner,
    val redemptionType: RedemptionType,
    val code: String?,
    val qrcode: ImageSource.Url?,
    val imageUrl: ImageSource.Url?,
    val title: String,
    val subtitle: String,
    val content: String,
    val validity: Validity?
)
