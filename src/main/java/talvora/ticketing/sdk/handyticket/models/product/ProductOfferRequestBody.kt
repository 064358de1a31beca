/*
 * Offer request body in which every field is nullable; ticketType maps to the JSON name
 * "tickettype".
 */
package talvora.ticketing.sdk.handyticket.models.product

import com.squareup.moshi.Json
import talvora.ticketing.sdk.handyticket.models.tariff.TariffParameters

data class ProductOfferRequestBody(
    val offerToken: String?,
    val kvpId: Int?,
    @Json(name = "tickettype") val ticketType: String?,
    val priceLevel: String?,
    val tariffParams: TariffParameters?,
    val sellingOrganisationId: Int?
)
