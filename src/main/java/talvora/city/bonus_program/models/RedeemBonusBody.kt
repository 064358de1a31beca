/*
 * Carries the inputs for redeeming a bonus; every field but programId defaults to null.
 */
package talvora.city.bonus_program.models

import talvora.mobile.services.models.models.ImageSource

data class RedeemBonusBody (
    val programId: String?,
    val email: String? = null,
    val costumerNumber: String? = null,
    val imageUri: ImageSource.Uri? = null
)
