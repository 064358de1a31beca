package talvora.mobile.services.models.models

/**
 *  Model for an address
 */
data class Address(
        val street: String? = null,
        val zipCode: String? = null,
        val city: String? = null,
        val additionalInfo: String? = null
)
