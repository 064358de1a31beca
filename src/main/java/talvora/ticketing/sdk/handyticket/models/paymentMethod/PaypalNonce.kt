package talvora.ticketing.sdk.handyticket.models.paymentMethod

data class PaypalNonce(
    val email: String,
    val nonce: String,
    val kvpId: Int,
    val correlationId: String?,
)
