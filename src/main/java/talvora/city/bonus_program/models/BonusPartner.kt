/*
 * Identifies the partner behind a bonus, with optional thumbnail, logo and link.
 */
package talvora.city.bonus_program.models

import talvora.mobile.services.models.models.ImageSource

data class BonusPartner(
    val id: String,
    val name: String,
    val thumbnailURL: ImageSource.Url?,
    val logoURL: ImageSource.Url?,
    val link: String?
)
