package talvora.ticketing.sdk.handyticket.services.user

import talvora.ticketing.sdk.handyticket.models.paymentMethod.AddPaymentMethodLogpayRequestBody
import talvora.ticketing.sdk.handyticket.models.paymentMethod.LogpayPaymentMethodConfigurationUrl
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodConfiguration
import talvora.ticketing.sdk.handyticket.models.responses.HandyTicketStatusResponse
import talvora.ticketing.sdk.handyticket.models.user.User
import talvora.ticketing.sdk.handyticket.models.user.UserAddress
import talvora.ticketing.sdk.handyticket.models.user.UserPinUpdateBody
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.utils.toResult

/**
 * Requests and operations based on a user
 */
internal class UserService(private val apiService: HandyTicketApiService) {

    /**
     * Get current logged in user
     */
    suspend fun requestCurrentUser(): Result<User> =
        apiService.getUser().toResult()

    /**
     * Update current logged in user
     */
    suspend fun requestUpdateCurrentUser(body: User): Result<HandyTicketStatusResponse> =
        apiService.updateUser(body).toResult()

    /**
     * Delete current logged in user
     */
    suspend fun requestDeleteCurrentUser(): Result<HandyTicketStatusResponse> =
        apiService.deleteUser().toResult()

    /**
     * Update users pin
     */
    suspend fun requestUpdateUserPin(body: UserPinUpdateBody): Result<HandyTicketStatusResponse> =
        apiService.updateUserPin(body).toResult()

    /**
     * Update current logged in user address
     */
    suspend fun requestUpdateCurrentUserAddress(body: UserAddress): Result<HandyTicketStatusResponse> =
        apiService.updateUserAddress(body).toResult()

    /**
     * Get payment methods available for the user
     *
     * @return Will return a list of types of payment methods
     */
    suspend fun requestGetPaymentMethodsAvailableForUser(): Result<List<PaymentMethodConfiguration>> =
        apiService.getPaymentMethodsAvailableForUser().toResult()

    /**
     * Get all configured payment methods from user
     *
     * @return Will return a list of configured payment methods from user
     */
    suspend fun requestGetConfiguredPaymentMethodsFromUser(): Result<List<PaymentMethod>> =
        apiService.getConfiguredPaymentMethodsFromUser().toResult()

    /**
     * Configure a new logpay payment method
     *
     * @param body object for breaking down the possibilities when sending a request to configure a new logpay payment method
     *
     * @return This will response if everything went fine or an error.
     */
    suspend fun requestLogpayPaymentMethodConfiguration(body: AddPaymentMethodLogpayRequestBody): Result<LogpayPaymentMethodConfigurationUrl> =
        apiService.configureLogpayPaymentMethod(body).toResult()

    /**
     * Delete configured payment method by id
     *
     * @param id id of the configured payment method
     *
     * @return This will response if everything went fine or an error.
     */
    suspend fun requestDeleteConfiguredPaymentMethod(id: String): Result<HandyTicketStatusResponse> =
        apiService.deleteConfiguredPaymentMethod(id).toResult()
}
