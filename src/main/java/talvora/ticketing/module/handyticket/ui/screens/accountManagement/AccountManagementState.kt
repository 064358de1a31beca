/*
 * Immutable snapshot of the account screen: the user and their payment methods, with separate
 * loading flags for fetching the user, listing the methods and deleting one, all empty or false by
 * default.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement

import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.user.User

data class AccountManagementState(
    val user: User? = null,
    val userIsLoading: Boolean = false,
    val userPaymentMethods: List<PaymentMethod> = emptyList(),
    val userPaymentMethodsIsLoading: Boolean = false,
    val deleteUserPaymentMethodIsLoading: Boolean = false,
    val secureTicketPurchases: Boolean = false,
)
