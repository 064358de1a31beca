/*
 * Gives the rest of the SDK one set of suspend calls to the ticketing backend, each returning a
 * NetworkResponse with either the decoded body or a typed error. When it is built, it picks the
 * host from the configured environment and builds an OkHttp client with timeouts, header
 * interceptors, logging and a token-refresh authenticator. It then creates a Retrofit proxy of
 * RetrofitHandyTicketApiDescription with the JSON parsing service's converter. Most methods
 * forward their arguments to that proxy unchanged. A few add HandyTicket.kvpId as a default, turn
 * a Calendar into text, or, for tariff price levels, read the raw body and parse it as either a
 * list or a single object.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi

import android.content.Context

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.authentication.AuthenticationRequestAccessTokenBody
import talvora.ticketing.sdk.handyticket.models.authentication.AuthenticationToken
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationEnvironment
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
import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResult
import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResultParameter
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecification
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZone
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZoneParameter
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket
import talvora.ticketing.sdk.handyticket.models.ticket.TicketList
import talvora.ticketing.sdk.handyticket.models.ticket.TicketMultiTicket
import talvora.ticketing.sdk.handyticket.models.user.User
import talvora.ticketing.sdk.handyticket.models.user.UserAddress
import talvora.ticketing.sdk.handyticket.models.user.UserPinUpdateBody
import talvora.ticketing.sdk.handyticket.models.user.UserRegister
import talvora.ticketing.sdk.handyticket.models.user.UserResetPinRequestBody
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.authenticator.RefreshTokenAuthenticator
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.interceptors.ApiKeyInterceptor
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.interceptors.AuthorizationInterceptor
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.interceptors.Helper300To200ResponseInterceptor
import talvora.ticketing.sdk.handyticket.services.authentication.authenticationToken.AuthenticationTokenService
import talvora.ticketing.sdk.handyticket.services.jsonParsing.JsonParsingService
import talvora.ticketing.sdk.handyticket.utils.calendarToISO8601

import java.lang.reflect.ParameterizedType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.http.Body

/**
 * Each instance holds one OkHttp client and one Retrofit proxy for its whole life. The same
 * AuthenticationTokenService instance goes to both the authorization interceptor and the refresh
 * authenticator, so adding the header and refreshing the token work from one service.
 */
internal class HandyTicketApiService(
    private val context: Context,
    private val _jsonParsingService: JsonParsingService,
    private val _authenticationTokenService: AuthenticationTokenService,
) {

    /**
     * This is read once, during construction, so the environment must be set in
     * HandyTicket.credentials before the service is created; changing it later does not move an
     * existing instance. Both hosts end in a slash, which Retrofit requires of a base URL. A host
     * given in the credentials replaces the environment's.
     */
    private val currentHost: String = HandyTicket.credentials.apiHost ?:
        when (HandyTicket.credentials.environment) {
            ConfigurationEnvironment.BETA -> "https://api.beta.ticket-backend.example/"
            ConfigurationEnvironment.LIVE -> "https://api.ticket-backend.example/"
        }

    /**
     * This must stay declared below currentHost, because Kotlin runs property initializers in
     * declaration order and baseUrl reads it. The call adapter factory is what lets the
     * description's methods return NetworkResponse values with typed error bodies.
     */
    private val retrofitHandyTicketApi: RetrofitHandyTicketApiDescription =
        Retrofit.Builder()
            .client(getHttpClient())
            .baseUrl(currentHost)
            .addConverterFactory(_jsonParsingService.converterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
            .create(RetrofitHandyTicketApiDescription::class.java)

    /**
     * This is called once, from the retrofitHandyTicketApi initializer, so every request of this
     * instance shares these settings.
     */
    private fun getHttpClient(): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
        // Connect, read and write each time out after 30 seconds, independently of one another.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS)

        // OkHttp runs application interceptors in the order they are added, so this one is
        // outermost. It sees each request first and each response last, after the inner
        // interceptors have handled it.
        clientBuilder.addInterceptor(Helper300To200ResponseInterceptor())

        // The API key and then the authorization header are added on the way out. The
        // authenticator is not an interceptor: OkHttp calls it when a response comes back 401, and
        // RefreshTokenAuthenticator, holding the same token service, can then return a request to
        // retry.
        clientBuilder.addInterceptor(ApiKeyInterceptor())
        clientBuilder.addInterceptor(AuthorizationInterceptor(_authenticationTokenService))
        clientBuilder.authenticator(RefreshTokenAuthenticator(_authenticationTokenService))

        // request line and status only, so tokens and credentials stay out of the log
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Added last, this is innermost among the interceptors. It logs requests after the key and
        // authorization headers are set, and logs responses before the outer interceptors see
        // them.
        clientBuilder.addInterceptor(logging)

        return clientBuilder.build()
    }

    //region Account
    suspend fun getUser(): NetworkResponse<User, HandyTicketApiError> =
        retrofitHandyTicketApi.getUser()

    /**
     * The account calls here forward their bodies unchanged; whether the backend accepted the
     * change is carried in HandyTicketStatusResponse or the error variant.
     */
    suspend fun updateUser(body: User): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.updateUser(body)

    suspend fun deleteUser(): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.deleteUser()

    /**
     * login travels as its own argument next to the body, and nothing here checks it, so an empty
     * login reaches the description as given.
     */
    suspend fun resetUserPin(
        login: String,
        body: UserResetPinRequestBody
    ): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.resetUserPin(login, body)

    suspend fun updateUserPin(body: UserPinUpdateBody): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.updateUserPin(body)

    suspend fun updateUserAddress(body: UserAddress): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.updateUserAddress(body)

    suspend fun registerUser(body: UserRegister): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.registerUser(body)
    //region requestAccessToken
    suspend fun requestAccessToken(body: AuthenticationRequestAccessTokenBody): NetworkResponse<AuthenticationToken, HandyTicketRefreshApiError> =
        retrofitHandyTicketApi.requestAccessToken(
            client_id = body.client_id,
            grant_type = body.grant_type,
            username = body.username,
            password = body.password,
        )
    //endregion requestAccessToken
    // region paymentMethod
    suspend fun getPaymentMethodsAvailableForUser(): NetworkResponse<List<PaymentMethodConfiguration>, HandyTicketApiError> =
        retrofitHandyTicketApi.getPaymentMethodsAvailableForUser()

    /**
     * The literal true is always passed for the description's one flag argument, so callers cannot
     * request the other value through this wrapper.
     */
    suspend fun getConfiguredPaymentMethodsFromUser(): NetworkResponse<List<PaymentMethod>, HandyTicketApiError> =
        retrofitHandyTicketApi.getConfiguredPaymentMethodsFromUser(true)

    suspend fun configureLogpayPaymentMethod(body: AddPaymentMethodLogpayRequestBody): NetworkResponse<LogpayPaymentMethodConfigurationUrl, HandyTicketApiError> =
        retrofitHandyTicketApi.configureLogpayPaymentMethod(body)

    /**
     * The id is forwarded as given, without a check for empty or unknown values.
     */
    suspend fun deleteConfiguredPaymentMethod(id: String): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.deleteConfiguredPaymentMethod(id)

    /**
     * The client token and the nonce call below are separate requests; the caller is responsible
     * for their order.
     */
    suspend fun getPaypalClientToken(): NetworkResponse<PaypalClientToken, HandyTicketApiError> =
        retrofitHandyTicketApi.getPaypalClientToken()

    suspend fun sendPaypalNonceToServer(body: PaypalNonce): NetworkResponse<HandyTicketStatusResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.sendPaypalNonceToServer(body)
    // endregion paymentMethod

    suspend fun getMerchantId(kvpId: Int = HandyTicket.kvpId): NetworkResponse<ResponseBody, HandyTicketApiError> =
        retrofitHandyTicketApi.getMerchantId(kvpId)


    //region TariffZones
    suspend fun getTariffZoneList(
        kvpId: Int = HandyTicket.kvpId,
        parameter: TariffZoneParameter?,
    ): NetworkResponse<List<TariffZone>, HandyTicketApiError> =
        retrofitHandyTicketApi.getTariffZoneList(
            kvpId = kvpId,
            resultType = parameter?.resultType,
            priceLevel = parameter?.priceLevel,
            startZone = parameter?.startZone,
            destZone = parameter?.destinationZone,
        )
    //endregion TariffZones

    //region TariffSpecification
    suspend fun getTariffSpecification(kvpId: Int = HandyTicket.kvpId): NetworkResponse<TariffSpecification, HandyTicketApiError> =
        retrofitHandyTicketApi.getTariffSpecification(kvpId)
    //endregion TariffSpecification

    //region TariffPriceLevels
    suspend fun getTariffPriceLevels(
        kvpId: Int = HandyTicket.kvpId, parameter: TariffPriceLevelCalculationResultParameter
    ): NetworkResponse<List<TariffPriceLevelCalculationResult>, HandyTicketApiError> {
        // The description returns a raw ResponseBody here instead of a parsed type, because the
        // code below accepts either a JSON array or a single JSON object. zoneFrom and zoneTo map
        // to the query's zoneFrom and zoneTo.
        val rawResponse = retrofitHandyTicketApi.getTariffPriceLevels(
            kvpId = kvpId,
            zoneFrom = parameter.zoneFrom,
            zoneTo = parameter.zoneTo,
        )

        // Only a success carries a body to parse; every other variant goes to the else branch.
        return if (rawResponse is NetworkResponse.Success<ResponseBody>) {
            // OkHttp's ResponseBody.string() reads and closes the stream, so it can run only once.
            // The text is kept so both parse attempts below work on the same string.
            val stringValue = rawResponse.body.string()
            // The list starts empty, so if neither parse succeeds the caller still gets a Success
            // with an empty list and the original status code.
            var result: List<TariffPriceLevelCalculationResult> = listOf()

            try {
                // The full type List<TariffPriceLevelCalculationResult> is taken from the type
                // token's generic superclass, because a plain class literal would lose the element
                // type to erasure. A null parse result is turned into an exception so it is
                // treated like a failed parse. Example: a body holding an array of two results
                // gives a two-element list.
                result = _jsonParsingService.fromJson(
                    stringValue,
                    (TariffPriceLevelCalculationResultListType().javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                ) as List<TariffPriceLevelCalculationResult>?
                    ?: throw Exception("could not cast to list")
            } catch (e: Throwable) {
                // the body is not a list; a single object is tried next
            }

            try {
                // This second attempt always runs, even after a list parsed. Example: a body
                // holding one object gives a one-element list. If this parse also succeeds where
                // the first one did, its one-element list replaces the earlier result.
                result = listOf(
                    _jsonParsingService.fromJson(
                        stringValue,
                        (TariffPriceLevelCalculationResultType().javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                    ) as TariffPriceLevelCalculationResult?
                        ?: throw Exception("could not cast to object")
                )
            } catch (e: Throwable) {
                // the body is not a single object; the list result is kept
            }

            // The parsed list is wrapped in a new Success that keeps the raw response's headers
            // and HTTP code.
            NetworkResponse.Success<List<TariffPriceLevelCalculationResult>>(
                body = result, headers = rawResponse.headers, code = rawResponse.code
            )

        } else {
            // Any non-success response is returned unchanged, only retyped to the list body type
            // the signature declares.
            rawResponse as NetworkResponse<List<TariffPriceLevelCalculationResult>, HandyTicketApiError>
        }

    }
    //endregion TariffPriceLevels

    //region ticket
    suspend fun deleteTicket(
        ticketId: String, limit: Int? = null
    ): NetworkResponse<TicketList, HandyTicketApiError> =
        retrofitHandyTicketApi.deleteTicket(ticketId = ticketId, limit = limit)

    /**
     * This is a pass-through; the multi-tickets come back as a plain list, not as a paged
     * TicketList.
     */
    suspend fun getMultiTicketList(): NetworkResponse<List<TicketMultiTicket>, HandyTicketApiError> =
        retrofitHandyTicketApi.getMultiTicketList()

    /**
     * The success body is Unit, so success is signalled by the variant alone.
     */
    suspend fun resendTicketReceipt(ticketId: String): NetworkResponse<Unit, HandyTicketApiError> =
        retrofitHandyTicketApi.postReceiptResendTicket(ticketId)

    /**
     * Kotlin evaluates default arguments at each call, so kvpId takes the current
     * HandyTicket.kvpId whenever the caller omits it. It may also be passed explicitly as null.
     */
    suspend fun getPurchasedTickets(
        validAfter: Calendar,
        kvpId: Int? = HandyTicket.kvpId,
        limit: Int? = null,
        offset: Int? = null
    ): NetworkResponse<TicketList, HandyTicketApiError> {
        val validAfterString =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.getDefault()).format(
                validAfter.time
            )
        // kvpId, limit and offset are forwarded as given, validAfter as the formatted text.
        return retrofitHandyTicketApi.getPurchasedTicketList(
            kvpId = kvpId,
            limit = limit,
            offset = offset,
            validAfter = validAfterString,
        )
    }


    //endregion ticket

    //region products
    suspend fun postProductDetailList(product: Product): NetworkResponse<List<ProductDetailsItem>, HandyTicketApiError> =
        retrofitHandyTicketApi.postProductDetailList(product)

    suspend fun postProductOffers(body: ProductOfferRequestBody): NetworkResponse<List<OfferResponse>, HandyTicketApiError> =
        retrofitHandyTicketApi.postProductOffers(body)

    //endregion products

    //region purchase
    suspend fun postOfferPurchase(purchaseRequestBody: OfferPurchaseRequestBody): NetworkResponse<Any?, HandyTicketApiError> =
        retrofitHandyTicketApi.postOfferPurchase(purchaseRequestBody)

    /**
     * The result is a PurchaseResponseVariant rather than tickets. The SCA resolution call below
     * is the purchase call whose success body is a list of Ticket.
     */
    suspend fun postPurchase(purchaseRequestBody: PurchaseRequestBody): NetworkResponse<PurchaseResponseVariant, HandyTicketApiError> =
        retrofitHandyTicketApi.postPurchase(purchaseRequestBody)

    suspend fun postPurchaseScaResolution(purchaseScaResolutionBody: PurchaseScaResolutionRequestBody): NetworkResponse<List<Ticket>, HandyTicketApiError> =
        retrofitHandyTicketApi.postPurchaseScaResolution(purchaseScaResolutionBody)
    //endregion purchase

    // region subscriptions

    suspend fun createSubscription(@Body body: CreateSubscriptionRequestBody): NetworkResponse<Subscription, HandyTicketApiError> =
        retrofitHandyTicketApi.createSubscription(body)

    /**
     * Unlike the tariff and ticket calls, kvpId has no default here, so every caller must pass it.
     * states is forwarded as an array, and limit and offset default to null.
     */
    suspend fun getSubscriptions(
        limit: Int? = null,
        kvpId: Int,
        states: Array<SubscriptionState>,
        offset: Int? = null
    ): NetworkResponse<GetSubscriptionsResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.getSubscriptions(
            limit = limit, kvpId = kvpId, offset = offset, states = states
        )


    /**
     * Deleting sends a request body as well as the id, and a success returns the Subscription
     * rather than a status.
     */
    suspend fun deleteSubscriptionById(
        subscriptionId: String,
        deleteSubscriptionRequestBody: DeleteSubscriptionRequestBody
    ): NetworkResponse<Subscription, HandyTicketApiError> =
        retrofitHandyTicketApi.deleteSubscription(
            subscriptionId = subscriptionId, emptySubscriptionDeletionBody = deleteSubscriptionRequestBody
        )


    /**
     * This forwards the id and edit body unchanged; a success returns the updated Subscription.
     */
    suspend fun editSubscription(
        subscriptionId: String,
        editSubscriptionRequestBody: EditSubscriptionRequestBody
    ): NetworkResponse<Subscription, HandyTicketApiError> = retrofitHandyTicketApi.editSubscription(
        subscriptionId = subscriptionId, editSubscriptionRequestBody = editSubscriptionRequestBody
    )

    /**
     * This returns every policy for the subscription, while the call below asks for one offer tied
     * to a start date.
     */
    suspend fun getSubscriptionCancellationPolicies(subscriptionId: String): NetworkResponse<List<SubscriptionCancellationPolicy>, HandyTicketApiError> =
        retrofitHandyTicketApi.getSubscriptionCancellationPolicies(subscriptionId)


    /**
     * validFrom is turned into text by calendarToISO8601 before the call, so the description
     * receives a string, not a Calendar.
     */
    suspend fun getSubscriptionCancellationPolicy(
        subscriptionId: String,
        validFrom: Calendar
    ): NetworkResponse<SubscriptionCancellationOffer, HandyTicketApiError> =
        retrofitHandyTicketApi.getSubscriptionCancellationPolicy(
            subscriptionId = subscriptionId, validFrom = calendarToISO8601(validFrom)
        )

    /**
     * This is a pass-through; the events arrive wrapped in GetSubscriptionEventsResponse rather
     * than as a bare list.
     */
    suspend fun getSubscriptionEvents(subscriptionId: String): NetworkResponse<GetSubscriptionEventsResponse, HandyTicketApiError> =
        retrofitHandyTicketApi.getSubscriptionEvents(subscriptionId)
    // endregion subscriptions
}
