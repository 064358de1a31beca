package talvora.ticketing.sdk.handyticket.models.paymentMethod

data class PaypalClientToken(val clientToken: String)
