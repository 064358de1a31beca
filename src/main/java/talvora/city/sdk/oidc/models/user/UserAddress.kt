package talvora.city.sdk.oidc.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the address information associated with a user.
 *
 * This class contains the physical address details of a user, following
 * the OpenID Connect standard address claims structure.
 *
 * @property streetAddress The full street address component.
 * @property locality The city or locality component.
 * @property region The state, province, prefecture, or region component.
 * @property postalCode The zip code or postal code component.
 * @property country The country name component.
 */
@Serializable
data class UserAddress(
    @SerialName("street_address")
    val streetAddress: String? = null,

    val locality: String? = null,

    val region: String? = null,

    @SerialName("postal_code")
    val postalCode: String? = null,

    val country: String? = null
)
