package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi

import talvora.libs.networking.core.NetworkResponse
import talvora.ticketing.sdk.handyticket.models.authentication.AuthenticationToken
import talvora.ticketing.sdk.handyticket.models.error.HandyTicketApiError
import talvora.ticketing.sdk.handyticket.models.error.HandyTicketRefreshApiError
import talvora.ticketing.sdk.handyticket.models.paymentMethod.AddPaymentMethodLogpayRequestBody
import talvora.ticketing.sdk.handyticket.models.paymentMethod.LogpayPaymentMethodConfigurationUrl
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodConfiguration
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaypalClientToken
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaypalNonce
import talvora.ticketing.sdk.handyticket.models.product.Product
import talvora.ticketing.sdk.handyticket.models.product.ProductOfferRequestBody
import talvora.ticketing.sdk.handyticket.models.product.detail.ProductDetailsItem
import talvora.ticketing.sdk.handyticket.models.purchase.OfferPurchaseRequestBody
import talvora.ticketing.sdk.handyticket.models.purchase.PurchaseRequestBody
import talvora.ticketing.sdk.handyticket.models.purchase.PurchaseResponseVariant
import talvora.ticketing.sdk.handyticket.models.purchase.PurchaseScaResolutionRequestBody
import talvora.ticketing.sdk.handyticket.models.responses.HandyTicketStatusResponse
import talvora.ticketing.sdk.handyticket.models.subscriptions.CreateSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.DeleteSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.EditSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.GetSubscriptionEventsResponse
import talvora.ticketing.sdk.handyticket.models.subscriptions.GetSubscriptionsResponse
import talvora.ticketing.sdk.handyticket.models.subscriptions.OfferResponse
import talvora.ticketing.sdk.handyticket.models.subscriptions.Subscription
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionCancellationOffer
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionCancellationPolicy
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionState
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecification
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZone
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZoneParameterResultType
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket
import talvora.ticketing.sdk.handyticket.models.ticket.TicketList
import talvora.ticketing.sdk.handyticket.models.ticket.TicketMultiTicket
import talvora.ticketing.sdk.handyticket.models.user.User
import talvora.ticketing.sdk.handyticket.models.user.UserAddress
import talvora.ticketing.sdk.handyticket.models.user.UserPinUpdateBody
import talvora.ticketing.sdk.handyticket.models.user.UserRegister
import talvora.ticketing.sdk.handyticket.models.user.UserResetPinRequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface for the intended API-Calls
 */
internal interface RetrofitHandyTicketApiDescription {

    /**
     * [POST] /user
     */
    @POST("/user")
    suspend fun registerUser(@Body body: UserRegister): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError>

    /**
     * [POST] /auth/realms/htd/protocol/openid-connect/token
     */
    @FormUrlEncoded
    @POST("/auth/realms/htd/protocol/openid-connect/token")
    suspend fun requestAccessToken(
        @Field("client_id") client_id: String,
        @Field("grant_type") grant_type: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): NetworkResponse<AuthenticationToken, HandyTicketRefreshApiError>

    /**
     * [GET] /user
     */
    @GET("/user")
    suspend fun getUser(): NetworkResponse<User, HandyTicketApiError>

    /**
     * [GET] /region/{kvpId}/tariffMenu
     */
    @GET("/region/{kvpId}/tariffMenu")
    suspend fun getTariffSpecification(@Path(value = "kvpId") kvpId: Int): NetworkResponse<TariffSpecification, HandyTicketApiError>

    /**
     * [GET] /region/{kvpId}/priceLevels
     */
    @GET("/region/{kvpId}/priceLevels")
    suspend fun getTariffPriceLevels(
        @Path(value = "kvpId") kvpId: Int,
        @Query(value = "zoneFrom") zoneFrom: String? = null,
        @Query(value = "zoneTo") zoneTo: String? = null
    ): NetworkResponse<ResponseBody, HandyTicketApiError>

    /**
     * [GET] /user/tickets
     */
    @GET("/user/tickets")
    suspend fun getPurchasedTicketList(
        @Query("kvpId") kvpId: Int?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("validAfter") validAfter: String?
    ): NetworkResponse<TicketList, HandyTicketApiError>

    /**
     * [GET] /user/tickets/multitickets
     */
    @GET("/user/tickets/multitickets")
    suspend fun getMultiTicketList(): NetworkResponse<List<TicketMultiTicket>, HandyTicketApiError>

    /**
     * [DELETE] /user/tickets/{id}
     */
    @DELETE("/user/tickets/{id}")
    suspend fun deleteTicket(@Path(value = "id") ticketId: String, @Query(value = "limit") limit: Int?): NetworkResponse<TicketList, HandyTicketApiError>

    /**
     * [GET] /region/{kvpId}/tariffZone
     */
    @GET("/region/{kvpId}/tariffZone")
    suspend fun getTariffZoneList(
        @Path(value = "kvpId") kvpId: Int,
        @Query("resultType") resultType: TariffZoneParameterResultType?,
        @Query("priceLevel") priceLevel: String?,
        @Query("start_zone") startZone: String?,
        @Query("dest_zone") destZone: String?
    ): NetworkResponse<List<TariffZone>, HandyTicketApiError>

    /**
     * [POST] /ticket/purchaseOrder
     */
    @POST("/ticket/purchaseOrder")
    suspend fun postPurchase(@Body productRequestBody: PurchaseRequestBody): NetworkResponse<PurchaseResponseVariant, HandyTicketApiError>

    /**
     * [POST] /tickets/offer-purchase/sca-resolutions
     */
    @POST("/tickets/offer-purchase/sca-resolutions")
    suspend fun postPurchaseScaResolution(@Body purchaseScaResolutionBody: PurchaseScaResolutionRequestBody): NetworkResponse<List<Ticket>, HandyTicketApiError>

    /**
     * [POST] /tickets/offer-purchase/no-redirects
     */
    @POST("/tickets/offer-purchase/no-redirects")
    suspend fun postOfferPurchase(@Body offerPurchaseRequestBody: OfferPurchaseRequestBody): NetworkResponse<Any, HandyTicketApiError>

    /**
     * [POST] /tariff/productDetails
     */
    @POST("/tariff/productDetails")
    suspend fun postProductDetailList(@Body product: Product): NetworkResponse<List<ProductDetailsItem>, HandyTicketApiError>

    /**
     * [POST] /products/offers
     */
    @POST("/products/offers")
    suspend fun postProductOffers(@Body body: ProductOfferRequestBody): NetworkResponse<List<OfferResponse>, HandyTicketApiError>

    /**
     * [PUT] /user/address
     */
    @PUT("/user/address")
    suspend fun updateUserAddress(@Body body: UserAddress): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError>

    /**
     * [PUT] /user
     */
    @PUT("/user")
    suspend fun updateUser(@Body body: User): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError>

    /**
     * [PUT] /user/pin
     */
    @PUT("/user/pin")
    suspend fun updateUserPin(@Body body: UserPinUpdateBody): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError>

    /**
     * [POST] /user/tickets/{ticketId}/sendReceipt
     */
    @POST("/user/tickets/{ticketId}/sendReceipt")
    suspend fun postReceiptResendTicket(@Path(value = "ticketId") ticketId: String): NetworkResponse<Unit, HandyTicketApiError>

    /**
     * [GET] /merchantId
     */
    @GET("/merchantId")
    suspend fun getMerchantId(@Query("kvpId") kvpId: Int): NetworkResponse<ResponseBody, HandyTicketApiError>

    /**
     * [GET] /paymentMethods
     */
    @GET("/paymentMethods")
    suspend fun getPaymentMethodsAvailableForUser(): NetworkResponse<List<PaymentMethodConfiguration>, HandyTicketApiError>

    /**
     * [GET] /user/paymentMethods/paypal/clientToken
     */
    @GET("/user/paymentMethods/paypal/clientToken")
    suspend fun getPaypalClientToken(): NetworkResponse<PaypalClientToken, HandyTicketApiError>

    /**
     * [POST] /logpay/addVaultedPaypal
     */
    @POST("/logpay/addVaultedPaypal")
    suspend fun sendPaypalNonceToServer(@Body body: PaypalNonce): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError>

    /**
     * [GET] /user/paymentMethods
     */
    @GET("/user/paymentMethods")
    suspend fun getConfiguredPaymentMethodsFromUser(@Query("preconfigured") preConfigured: Boolean): NetworkResponse<List<PaymentMethod>, HandyTicketApiError>

    /**
     * [DELETE] /user
     */
    @DELETE("/user")
    suspend fun deleteUser(): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError>

    /**
     * [POST] /user/{login}/pin/reset
     */
    @POST("/user/{login}/pin/reset")
    suspend fun resetUserPin(@Path(value = "login") login: String, @Body body: UserResetPinRequestBody):
            NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError>

    /**
     * [DELETE] /user/paymentMethods/{id}
     */
    @DELETE("/user/paymentMethods/{id}")
    suspend fun deleteConfiguredPaymentMethod(@Path(value = "id") id: String): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError>

    /**
     * [POST] /logpay/paymentMethods
     */
    @POST("/logpay/paymentMethods")
    suspend fun configureLogpayPaymentMethod(@Body body: AddPaymentMethodLogpayRequestBody): NetworkResponse<LogpayPaymentMethodConfigurationUrl, HandyTicketApiError>

    /**
     * [GET] "/subscriptions"
     */
    @GET("/subscriptions")
    suspend fun getSubscriptions(
        @Query("limit") limit: Int?,
        @Query("kvpId") kvpId: Int,
        @Query("state") states: Array<SubscriptionState>,
        @Query("offset") offset: Int? = null
    ): NetworkResponse<GetSubscriptionsResponse, HandyTicketApiError>

    /**
     * [GET] "/subscriptions/{subscriptionId}"
     */
    @GET("/subscriptions/{subscriptionId}")
    suspend fun getSubscriptionById(
        @Path("subscriptionId") subscriptionId: String
    ): NetworkResponse<Subscription, HandyTicketApiError>

    /**
     * [GET] "/subscriptions/{subscriptionId}/events"
     */
    @GET("/subscriptions/{subscriptionId}/events")
    suspend fun getSubscriptionEvents(
        @Path("subscriptionId") subscriptionId: String
    ): NetworkResponse<GetSubscriptionEventsResponse, HandyTicketApiError>

    /**
     * [GET] "/subscriptions/{subscriptionId}/cancellation-policies"
     */
    @GET("/subscriptions/{subscriptionId}/cancellation-policies")
    suspend fun getSubscriptionCancellationPolicies(@Path("subscriptionId") subscriptionId: String):
            NetworkResponse<List<SubscriptionCancellationPolicy>, HandyTicketApiError>

    /**
     * [GET] "/subscriptions/{subscriptionId}/cancellation-policy"
     */
    @GET("/subscriptions/{subscriptionId}/cancellation-policy")
    suspend fun getSubscriptionCancellationPolicy(
        @Path("subscriptionId") subscriptionId: String?,
        @Query("validFrom") validFrom: String?
    ): NetworkResponse<SubscriptionCancellationOffer, HandyTicketApiError>

    /**
     * [POST] "/subscriptions"
     */
    @POST("/subscriptions")
    suspend fun createSubscription(@Body createSubscriptionRequestBody: CreateSubscriptionRequestBody):
            NetworkResponse<Subscription, HandyTicketApiError>

    /**
     * [PATCH] "/subscriptions/{subscriptionId}"
     */
    @PATCH("/subscriptions/{subscriptionId}")
    suspend fun editSubscription(
        @Path("subscriptionId") subscriptionId: String,
        @Body editSubscriptionRequestBody: EditSubscriptionRequestBody
    ): NetworkResponse<Subscription, HandyTicketApiError>

    /**
     * [DELETE] "/subscriptions/{subscriptionId}"
     */
    @HTTP(method="DELETE", path="/subscriptions/{subscriptionId}", hasBody=true)
    suspend fun deleteSubscription(
        @Path("subscriptionId") subscriptionId: String,
        @Body emptySubscriptionDeletionBody: DeleteSubscriptionRequestBody,
    ): NetworkResponse<Subscription, HandyTicketApiError>
}
