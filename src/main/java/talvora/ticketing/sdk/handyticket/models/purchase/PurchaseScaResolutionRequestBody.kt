/*
 * Wraps one strong customer authentication result as the body of an SCA resolution request.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodStrongCustomerAuthenticationResult

data class PurchaseScaResolutionRequestBody(
    val scaResult: PaymentMethodStrongCustomerAuthenticationResult
)
