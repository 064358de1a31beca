/*
 * Holds the settings for an OIDC authorization code flow with PKCE and builds every service from
 * this one instance, each constructor receiving `this`. signIn, signOut and the two redirect
 * handlers only forward to the authentication service, so the flow's state lives there and not
 * here. interceptors combines an OIDC interceptor, which shares the token service, with a DPoP
 * proof interceptor that exists only when dpop is set. Both interceptors are created lazily on
 * first use and then reused.
 */
package talvora.city.sdk.oidc

import android.content.Context
import android.net.Uri
import talvora.city.sdk.oidc.dpop.DPoP
import talvora.city.sdk.oidc.dpop.DPoPProofInterceptor
import talvora.city.sdk.oidc.interceptors.OpenIDConnectInterceptor
import talvora.city.sdk.oidc.models.Scope
import talvora.city.sdk.oidc.models.authorization.AuthorizationCallbackUrlParser
import talvora.city.sdk.oidc.models.authorization.AuthorizationNonceBuilder
import talvora.city.sdk.oidc.models.authorization.AuthorizationParameters
import talvora.city.sdk.oidc.models.authorization.pkce.AuthorizationPkce
import talvora.city.sdk.oidc.models.authorization.pkce.AuthorizationPkceBuilder
import talvora.city.sdk.oidc.models.secureRadomBytes.SecureRandomBytes
import talvora.city.sdk.oidc.models.token.Token
import talvora.city.sdk.oidc.services.ActivityProviderService
import talvora.city.sdk.oidc.services.AuthenticationService
import talvora.city.sdk.oidc.services.AuthorizationService
import talvora.city.sdk.oidc.services.DPoPInfoService
import talvora.city.sdk.oidc.services.ProviderConfigurationService
import talvora.city.sdk.oidc.services.UserService
import talvora.city.sdk.oidc.services.token.TokenService
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * A configurable abstraction over the OIDC authorization service that implements the authorization code flow w/
 * PKCE. [OpenIDConnect] can be customized with drop-in replacement values for the
 * [AuthorizationPkceBuilder], [AuthorizationNonceBuilder] and [DPoP] objects.
 *
 * When a [DPoP] object is given, a DPoPProofInterceptor built from it is added to the [interceptors].
 *
 * @property [context] The context
 * @property [clientId] The Client Id
 * @property [scopes] The OIDC Scopes
 * @property [authorizationPkceBuilder] Builds the PKCE used for authorization requests
 * @property [authorizationNonceBuilder] Builds the nonce used for authorization requests
 * @property [authorizationCallbackUrlParser] The Callback URL Parser used for parsing the result
 * from the Authorization Code Intent
 * @property [issuerUrl] The issuer url
 * @property [httpClient] An optional networking client with which to make HTTP calls
 * @property [activityProviderService] An optional service used to provide an Activity
 * @property [dpop] Object used for configuring the optional DPoPProofInterceptor
 */
class OpenIDConnect(
    /* The context */
    val context: Context,
    /* The OIDC client id */
    val clientId: String,
    /* The OIDC Scopes */
    val scopes: List<Scope> = listOf(Scope.openid, Scope.email, Scope.offlineAccess),
    /* The OIDC redirect URL */
    val redirectUrl: Uri,
    /* Used for generating PKCE for authorization requests */
    val authorizationPkceBuilder: AuthorizationPkceBuilder = AuthorizationPkceBuilder {
        /**
         * The default builder always succeeds and builds a new AuthorizationPkce on each call. A
         * replacement may return a failed Result instead.
         */
        Result.success(AuthorizationPkce())
    },
    /* Used for generating nonces for authorization requests */
    val authorizationNonceBuilder: AuthorizationNonceBuilder = AuthorizationNonceBuilder {
        // Each call draws new random bytes of the nonce length, so every authorization request
        // gets a distinct nonce unless a replacement builder reuses one.
        Result.success(SecureRandomBytes(SecureRandomBytes.Length.nonce))
    },
    /* The Callback URL Parser used for parsing the result from the Authorization Code Intent */
    val authorizationCallbackUrlParser: AuthorizationCallbackUrlParser = AuthorizationCallbackUrlParser(),
    /* The issuer url */
    val issuerUrl: Uri,
    /* A networking client with which to make HTTP calls */
    val httpClient: OkHttpClient = OkHttpClient.Builder().build(),
    /* A service used to provide an Activity */
    val activityProviderService: ActivityProviderService? = null,
    /* Object used for configuring the optional DPoPProofInterceptor */
    val dpop: DPoP? = null
) {
    /**
     * The OkHttpClient interceptors for this instance
     */
    val interceptors: List<Interceptor> get() = buildList {
        // The OIDC interceptor always comes first, so an OkHttp client that adds this list in
        // order runs it before the DPoP proof interceptor.
        add(oidcInterceptor)
        // Because interceptors is a getter, every read builds a new list, though the interceptor
        // objects in it are the same lazily created instances each time.
        dpopProofInterceptor?.let { add(it) }
    }

    /**
     * The provider configuration service
     */
    internal val providerConfiguration = ProviderConfigurationService(this)

    /**
     * The token service
     */
    internal val token = TokenService(this)

    /**
     * The authorization service
     */
    internal val authorization = AuthorizationService(this)

    /**
     * The authentication service
     */
    val authentication = AuthenticationService(this)

    /**
     * The user service
     */
    val user = UserService(this)

    /**
     * The DPoP information service
     */
    val dpopInfo = DPoPInfoService(this)

    /**
     * The DPoP Proof Interceptor, only present when [dpop] is set
     */
    private val dpopProofInterceptor: DPoPProofInterceptor? by lazy {
        // Null when dpop is null, which leaves interceptors with one entry. This delegate is
        // declared after the services, so it is not yet assigned while their constructors run with
        // `this`.
        dpop?.let { DPoPProofInterceptor(it) }
    }

    /**
     * The OpenID Connect interceptor backed by the token service
     */
    private val oidcInterceptor: OpenIDConnectInterceptor by lazy {
        // Receives the TokenService already held in token rather than a new one, so it works with
        // the same service object the rest of this instance uses.
        OpenIDConnectInterceptor(this, token)
    }

    /**
     * Signs the user in through the authentication service
     */
    suspend fun signIn(
        context: Context,
        parameters: AuthorizationParameters = AuthorizationParameters(),
        browserLaunchedCallback: () -> Unit = {}
    ): Result<Token> = authentication.signIn(context, parameters, browserLaunchedCallback)

    /**
     * Passes the authorization code redirect to the authentication service
     */
    fun signInHandleAuthorizationCodeIntent(uri: Uri) {
        // Forwards the redirect URI unchanged, so parsing it with the callback URL parser and
        // finishing sign-in happen in the authentication service.
        authentication.signInHandleAuthorizationCodeIntent(uri)
    }

    /**
     * Notifies the authentication service that the authorization was cancelled
     */
    fun signInHandleAuthorizationCancelled() {
        // Only forwards the cancellation, so any cleanup or failure result for the sign-in in
        // progress is decided by the authentication service.
        authentication.signInHandleAuthorizationCancelled()
    }

    /**
     * Signs the user out through the authentication service
     */
    suspend fun signOut(): Result<Unit> = authentication.signOut()
}
