/*
 * Wires the SDK's services into one object graph built from a context, a kvpId and credentials.
 * Construction stores kvpId and credentials in companion fields so that SDK code can read them
 * without an instance, and then creates the three file stores eagerly. Every service is a lazy
 * property, so each one is built on first access and reused afterwards; Kotlin's default lazy is
 * synchronized, so concurrent first reads still produce a single instance. Dependencies between
 * services are resolved through those same lazy properties, regardless of declaration order.
 */
package talvora.ticketing.sdk.handyticket

import android.content.Context
import talvora.ticketing.sdk.handyticket.fileStore.ProductFavoriteFileStore
import talvora.ticketing.sdk.handyticket.fileStore.SubscriptionFileStore
import talvora.ticketing.sdk.handyticket.fileStore.TicketFileStore
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationCredentials
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationStrongCustomerAuthentication
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationUrlRedirects
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketRefreshTokenApi.HandyTicketRefreshTokenApiService
import talvora.ticketing.sdk.handyticket.services.authentication.AuthenticationService
import talvora.ticketing.sdk.handyticket.services.authentication.authenticationToken.AuthenticationTokenService
import talvora.ticketing.sdk.handyticket.services.authentication.authenticationToken.PrefsAuthenticationTokenService
import talvora.ticketing.sdk.handyticket.services.jsonParsing.MoshiJsonParsingService
import talvora.ticketing.sdk.handyticket.services.payment.GooglePayService
import talvora.ticketing.sdk.handyticket.services.payment.PaypalService
import talvora.ticketing.sdk.handyticket.services.product.ProductService
import talvora.ticketing.sdk.handyticket.services.purchase.PurchaseService
import talvora.ticketing.sdk.handyticket.services.strongCustomerAuthentication.StrongCustomerAuthenticationService
import talvora.ticketing.sdk.handyticket.services.tariff.TariffService
import talvora.ticketing.sdk.handyticket.services.ticket.TicketService
import talvora.ticketing.sdk.handyticket.services.user.UserService

/**
 * The main class for interacting with the Handy Ticket services.
 * This class encapsulates various services like ticket purchasing, user management,
 * and payment processing.
 *
 * @param context The application context.
 * @param kvpId The KVP id.
 * @param credentials The configuration credentials for the Handy Ticket backend.
 * @param isGooglePayEnabled A flag indicating whether Google Pay should be enabled.
 */
class HandyTicket(
    private val context: Context,
    kvpId: Int,
    credentials: ConfigurationCredentials,
    val isGooglePayEnabled: Boolean = false
) {

    /**
     * Static companion object to hold shared properties and constants.
     */
    companion object {
        /**
         * Null until the first HandyTicket is constructed; reading the kvpId getter before that
         * throws a NullPointerException through !!.
         */
        private var _kvpId: Int? = null
        /**
         * Set together with _kvpId, so reading credentials before construction throws the same
         * way.
         */
        private var _credentials: ConfigurationCredentials? = null

        /**
         * The standard date format string used across the SDK.
         */
        val dateToStringFormat = "yyyy-MM-dd"

        /**
         * Retrieves the KVP id. Throws if not initialized.
         */
        val kvpId get() = _kvpId!!

        /**
         * Retrieves the credentials. Throws if not initialized.
         */
        val credentials get() = _credentials!!
    }

    /**
     * Each new instance overwrites both companion values, so the most recently constructed
     * HandyTicket decides what the companion getters return everywhere.
     */
    init {
        // Initialize static IDs and credentials for global access within the SDK.
        _kvpId = kvpId
        _credentials = credentials
    }

    // region Private Services (lazy initialization)

    /**
     * Provides access to the core Handy Ticket API service.
     * Initialized lazily when first accessed.
     */
    private val apiService by lazy {
        // The first read forces authenticationTokenService, which in turn forces
        // refreshTokenService, so the whole token chain is created on the first API use.
        HandyTicketApiService(
            context,
            MoshiJsonParsingService(),
            authenticationTokenService
        )
    }

    /**
     * Handles refreshing of authentication tokens.
     * Initialized lazily when first accessed.
     */
    private val refreshTokenService by lazy {
        // Gets its own MoshiJsonParsingService, separate from the one given to apiService, and is
        // built without the authentication token service.
        HandyTicketRefreshTokenApiService(
            context,
            MoshiJsonParsingService()
        )
    }

    /**
     * Service to manage authentication tokens, including storage and retrieval.
     * Initialized lazily when first accessed.
     */
    private val authenticationTokenService: AuthenticationTokenService by lazy {
        // Declared after apiService but still available to it, because a lazy value is created at
        // its first read, not in declaration order. apiService and this property share the one
        // instance.
        PrefsAuthenticationTokenService(
            context,
            refreshTokenService
        )
    }

    /**
     * Manages strong customer authentication (SCA) processes.
     * Initialized lazily when first accessed.
     */
    private val strongCustomerAuthenticationService by lazy {
        // The success and cancel redirect URLs are fixed here, and purchaseService is the only
        // consumer of this service within this class.
        StrongCustomerAuthenticationService(
            ConfigurationStrongCustomerAuthentication(
                ConfigurationUrlRedirects(
                    "https://redirect.example/handyticketlib/success",
                    "https://redirect.example/handyticketlib/cancel"
                )
            ),
            apiService
        )
    }

    // endregion

    /**
     * Service for managing tariff information.
     * Initialized lazily when first accessed.
     */
    val tariffService by lazy {
        // productService receives this same instance rather than building its own.
        TariffService(
            apiService
        )
    }

    // region File Stores

    /**
     * File store for caching ticket data locally.
     */
    private val ticketFileStore = TicketFileStore(context)

    /**
     * File store for caching subscription data locally.
     */
    private val subscriptionFileStore = SubscriptionFileStore(context)

    /**
     * File store for managing favorite products.
     */
    private val productFavoriteFileStore = ProductFavoriteFileStore(context)

    // endregion

    // region Public Services

    /**
     * Service for managing user-related operations.
     * Initialized lazily when first accessed.
     */
    internal val userService by lazy {
        // All public services wrap the single apiService instance, so they share its token
        // handling.
        UserService(apiService)
    }

    /**
     * Service for handling authentication and session management.
     * Initialized lazily when first accessed.
     */
    val authenticationService by lazy {
        // Reading this also builds ticketService if it has not been read yet, so both properties
        // refer to the same TicketService.
        AuthenticationService(
            apiService,
            authenticationTokenService,
            ticketService
        )
    }

    /**
     * Service for managing product information.
     * Initialized lazily when first accessed.
     */
    internal val productService by lazy {
        // Favorites go to the productFavoriteFileStore created at construction, so every access
        // uses the same store.
        ProductService(
            apiService,
            tariffService,
            productFavoriteFileStore
        )
    }

    /**
     * Service for managing tickets.
     * Initialized lazily when first accessed.
     */
    val ticketService by lazy {
        // Tickets and subscriptions go to two separate file stores, both bound to the context
        // passed to the constructor.
        TicketService(
            apiService,
            ticketFileStore,
            subscriptionFileStore
        )
    }

    /**
     * Service for handling PayPal payment processing.
     * Initialized lazily when first accessed.
     */
    internal val paypalService by lazy {
        // Built on the shared apiService, like the other payment service.
        PaypalService(apiService)
    }

    /**
     * Service for handling Google Pay payment processing.
     * Initialized lazily when first accessed.
     */
    internal val googlePayService by lazy {
        // Lazy like the others, so no GooglePayService exists until a caller reads this property.
        GooglePayService(apiService)
    }

    /**
     * Service for managing the overall purchase process.
     * Initialized lazily when first accessed.
     */
    val purchaseService by lazy {
        // Reading this builds strongCustomerAuthenticationService, which is private and reachable
        // from outside only through this service.
        PurchaseService(
            apiService,
            strongCustomerAuthenticationService
        )
    }

    // endregion

    /**
     * Performs setup for the HandyTicket SDK; currently does nothing.
     */
    fun setup() {
    }
}
