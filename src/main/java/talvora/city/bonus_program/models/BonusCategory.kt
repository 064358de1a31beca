/*
 * Names a bonus category by id and title, with an optional image.
 */
package talvora.city.bonus_program.models

import talvora.mobile.services.models.models.ImageSource

data class BonusCategory(
    val id: String,
    val title: String,
    val imageUrl: ImageSource.Url?
)
