/*
 * Immutable data model for one offer: texts, price, quantity limits, variants, verifications,
 * codes, token and required inputs.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import talvora.ticketing.sdk.handyticket.models.product.ProductPrice

/**
 * Every property is nullable, so callers must handle absent fields, including empty or missing
 * lists.
 */
data class OfferResponse(
    val offerLabel: String?,
    val offerDescription: String?,
    val offerDescriptionShort: String?,
    val additionalInfo: String?,
    val modifiableParameters: List<ModifiableParameter>?,
    val price: ProductPrice?,
    val offerRestrictions: OfferRestrictions?,
    val variants: List<OfferVariant>?,
    val verifications: List<String>?,
    val expiresIn: Int?,
    val offerCodes: List<String>?,
    val offerToken: String?,
    val requiredInputs: List<OfferInput>?,
)
