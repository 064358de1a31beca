/*
 * Runs the OpenID Connect authorization code flow through a browser and turns the redirect into an
 * authorization code. authorize creates PKCE, nonce and state values and loads the provider
 * configuration. It then builds a validated authorization URI, optionally via a pushed
 * authorization request, opens it in a Custom Tab and suspends on a stored continuation. The
 * continuation is resumed from outside: handleAuthorizationCodeIntent resumes it with the redirect
 * URI, and handleAuthorizationCancelled resumes it with an exception. A callback is only acted on
 * while authorize is suspended; when no continuation is stored, a callback does nothing.
 */
package talvora.city.sdk.oidc.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.extensions.awaitResponse
import talvora.city.sdk.oidc.models.ResponseMode
import talvora.city.sdk.oidc.models.ResponseType
import talvora.city.sdk.oidc.models.authorization.AuthorizationCode
import talvora.city.sdk.oidc.models.authorization.AuthorizationDisplayType
import talvora.city.sdk.oidc.models.authorization.AuthorizationParameters
import talvora.city.sdk.oidc.models.authorization.pkce.AuthorizationPkce
import talvora.city.sdk.oidc.models.authorization.pkce.AuthorizationPkceMethod
import talvora.city.sdk.oidc.models.authorization.request.AuthorizationPushedAuthorizationRequest
import talvora.city.sdk.oidc.models.authorization.request.AuthorizationRequestParameters
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfiguration
import talvora.city.sdk.oidc.models.secureRadomBytes.SecureRandomBytes
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Request

/**
 * Provides comprehensive authorization code flow functionality for OpenID Connect authentication.
 *
 * This internal class handles the complete authorization process including:
 * - Authorization URI construction with support for PKCE and Pushed Authorization Requests (PAR)
 * - Browser-based user authentication using [CustomTabsIntent]
 * - Authorization code extraction and validation
 *
 * The service implements the Authorization Code Grant with PKCE extensions.
 *
 * @property openIDConnect The [OpenIDConnect] instance configuration and dependencies
 */
internal class AuthorizationService(private val openIDConnect: OpenIDConnect) {

  /** Indicates whether an authorization process is currently active. */
  private val isActive = AtomicBoolean(false)

  /** Stores the callback continuation for resuming authorization completion. */
  private var continuation: Continuation<Uri>? = null

  /**
   * Builds the authorization URI with PKCE, nonce, and state parameters for the OpenID Connect
   * authorization code flow.
   *
   * This method creates a complete authorization URL including security parameters,
   * optional Pushed Authorization Request (PAR) support, and proper parameter encoding.
   *
   * @param parameters Authorization parameters including maxAge, ACR values, login hints, etc.
   * @param providerConfiguration OIDC provider configuration with endpoints and capabilities
   * @param authorizationPkce PKCE parameters for enhanced security in authorization code flow
   * @param nonce Cryptographic nonce for replay attack protection and ID token validation
   * @param state Cryptographic state parameter for CSRF protection
   *
   * @return [Result] containing the constructed authorization URI on success,
   *         or an exception if building fails or validation errors occur
   */
  private suspend fun buildAuthorizationUri(
    parameters: AuthorizationParameters,
    providerConfiguration: ProviderConfiguration,
    authorizationPkce: AuthorizationPkce? = null,
    nonce: SecureRandomBytes? = null,
    state: SecureRandomBytes? = null
  ): Result<Uri> {
    // Every check below throws, and runCatching turns the first failure into the returned Result,
    // so later checks and the network call are skipped once one fails.
    return runCatching {
      // A relative endpoint such as "/authorize" has neither scheme nor host and is rejected here
      // before any request parameters are built.
      if (providerConfiguration.authorizationEndpoint.scheme == null)
        throw OpenIDConnectException("authorizationUrl scheme was null")

      if (providerConfiguration.authorizationEndpoint.host == null)
        throw OpenIDConnectException("authorizationUrl host was null")

      // The flow always asks for the code response type. If the provider lists no supported types
      // (a null list), the comparison is null != true, so the request is rejected rather than
      // assumed to be supported.
      val responseType = ResponseType.code
      if (providerConfiguration.responseTypesSupported?.contains(responseType)
          != true) {
        throw OpenIDConnectException(
            "Unsupported response type",
            "The response type '${responseType.rawValue}' is not supported.",
        )
      }

      val responseMode = ResponseMode.QUERY
      // Query is the only response mode used. A provider that omits responseModesSupported is
      // treated as supporting it, because query is the default mode when no list is published.
      if (providerConfiguration.responseModesSupported?.contains(responseMode) == false) {
        throw OpenIDConnectException(
            "Unsupported response mode",
            "The response mode '${ResponseMode.QUERY.rawValue}' is not supported.",
        )
      }

      // Without a PKCE object the method is null and the following check is skipped entirely, so
      // no code challenge is sent.
      val codeChallengeMethod = authorizationPkce?.method?.rawValue
      if (
          codeChallengeMethod != null &&
              providerConfiguration.codeChallengeMethodsSupported?.contains(
                  AuthorizationPkceMethod(codeChallengeMethod)) != true) {
        throw OpenIDConnectException(
            "Unsupported pkce code challenge method",
            "The pkce code challenge method '$codeChallengeMethod' is not supported.",
        )
      }

      val dpop = openIDConnect.dpop
      // If a DPoP instance is configured, getOrThrow rethrows any failure from the provider's DPoP
      // validation, which aborts the URI build.
      dpop?.let { providerConfiguration.validateDPoPSupport(it).getOrThrow() }

      // The DPoP thumbprint is included only when DPoP is configured and the provider supports it;
      // otherwise it is null. State and nonce are sent as base64url strings of the random bytes.
      val requestParameters =
          AuthorizationRequestParameters(
              clientID = openIDConnect.clientId,
              responseType = responseType,
              responseMode = responseMode,
              scopes = openIDConnect.scopes,
              redirectUrl = openIDConnect.redirectUrl,
              state = state?.base64URLEncodedString,
              codeChallenge = authorizationPkce?.codeChallenge,
              codeChallengeMethod = authorizationPkce?.method,
              nonce = nonce?.base64URLEncodedString,
              identityTokenHint = parameters.identityTokenHint,
              authenticationContextClassReferences = parameters.authenticationContextClassReferences,
              loginHint = parameters.loginHint,
              prompt = parameters.prompt,
              displayType = AuthorizationDisplayType.touch,
              maximumAuthenticationAge = parameters.maximumAuthenticationAge,
              preferredLanguages = parameters.preferredLanguages,
              dpopJwkThumbprint =
                  dpop
                      ?.takeIf { providerConfiguration.isDPoPSupported(it) }
                      ?.getJWKThumbprint(),
              additionalParameters = parameters.additionalParameters,
          )

      // The pushed request path is taken only when the provider advertises a PAR endpoint;
      // otherwise control falls straight through to the plain query URI at the end.
      providerConfiguration.pushedAuthorizationRequestEndpoint?.let { pushedAuthorizationEndpoint ->
        val requestUriResult =
            withContext(Dispatchers.IO) {
              pushedAuthorization(
                  pushedAuthorizationEndpoint,
                  requestParameters,
                  providerConfiguration,
              )
            }

        // A failed PAR is only fatal when the provider requires it; otherwise fall back to the plain URI
        if (providerConfiguration.requiresPushedAuthorizationRequests == true &&
            requestUriResult.isFailure) {
          // Rethrowing inside runCatching makes the PAR error the failure of the whole build, but
          // only for providers that require PAR.
          requestUriResult.getOrThrow()
        }

        // On success the browser URI carries only the client id and the returned request URI,
        // because the full parameters were already pushed to the provider.
        if (requestUriResult.isSuccess) {
          val parUriParameters =
              AuthorizationRequestParameters(
                  openIDConnect.clientId, Uri.parse(requestUriResult.getOrThrow().requestUri))

          // The labelled return ends the runCatching block with the short PAR URI and skips the
          // plain URI below.
          return@runCatching parUriParameters.toUrlWithQueryParameters(
              providerConfiguration.authorizationEndpoint)
        }
      }

      // Reached when there is no PAR endpoint, or when an optional PAR failed; all parameters then
      // travel in the query string.
      requestParameters.toUrlWithQueryParameters(providerConfiguration.authorizationEndpoint)
    }
  }

  /**
   * Initiates the OpenID Connect authorization code flow.
   *
   * This method orchestrates the complete authorization process:
   * 1. Generates cryptographically secure PKCE, nonce, and state parameters
   * 2. Fetches the current provider configuration
   * 3. Builds the authorization URI with all security parameters
   * 4. Launches [CustomTabsIntent] to perform user authentication
   * 5. Waits for authorization callback with the authorization code
   * 6. Returns the authorization code with all security parameters
   *
   * Any pending authorization is cancelled before a new one starts.
   *
   * @param context Android context for launching [CustomTabsIntent]
   * @param parameters Authorization parameters including display preferences and constraints
   * @param browserLaunchedCallback Callback invoked when [CustomTabsIntent] is launched
   *
   * @return [Result] containing the [AuthorizationCode] on successful authorization,
   *         or an exception if authorization fails, is cancelled, or encounters errors
   */
  suspend fun authorize(
      context: Context,
      parameters: AuthorizationParameters,
      browserLaunchedCallback: () -> Unit
  ): Result<AuthorizationCode> {
    // Resumes any continuation left from an earlier flow with a cancellation, so the earlier call
    // returns and the new flow starts with an empty slot.
    cancelAuthorization()

    return runCatching {
          val authorizationPkce = openIDConnect.authorizationPkceBuilder.build().getOrThrow()
          val nonce = openIDConnect.authorizationNonceBuilder.build().getOrThrow()
          // The state is generated here and kept, so the same bytes are placed in the URI and
          // later handed to the callback parser together with the redirect URL.
          val state = SecureRandomBytes(SecureRandomBytes.Length.state)
          val providerConfiguration = openIDConnect.providerConfiguration.get().getOrThrow()

          val authorizationUri =
              buildAuthorizationUri(parameters, providerConfiguration, authorizationPkce, nonce, state)
                  .getOrThrow()

          // Launching an activity must happen on the main thread, hence the switch to
          // Dispatchers.Main.
          withContext(Dispatchers.Main) { launchCustomTabWithFallback(context, authorizationUri) }
          // The callback fires after the browser is launched and before this coroutine starts
          // waiting for the redirect.
          browserLaunchedCallback.invoke()

          // Suspends until handleAuthorizationCodeIntent resumes with the redirect URI or
          // cancelAuthorization resumes with an exception. A thrown exception surfaces here and is
          // captured by the surrounding runCatching.
          val authorizationCodeUrl = suspendCoroutine { continuation = it }

          // Parsing receives the state and provider configuration generated for this flow along
          // with the redirect URL; any parse failure is rethrown into the Result.
          val authorizationCode =
              openIDConnect.authorizationCallbackUrlParser
                  .parse(authorizationCodeUrl, state, providerConfiguration)
                  .getOrThrow()

          // The code is bundled with the nonce, state, PKCE values and request constraints used to
          // obtain it, so later steps can check them against this same request.
          AuthorizationCode(
              code = authorizationCode,
              nonce = nonce,
              state = state,
              pkce = authorizationPkce,
              maximumAuthenticationAge = parameters.maximumAuthenticationAge,
              authenticationContextClassReferences = parameters.authenticationContextClassReferences,
          )
        }
        .also {
          // Runs on both success and failure, so the active flag is reset however the flow ended.
          // The continuation is cleared by whoever resumed it; a newer flow may already own the slot.
          isActive.set(false)
        }
  }

  /**
   * Launches a Custom Tab with appropriate flags, supporting both Activity and non-Activity
   * contexts. Falls back to a plain view intent if the Custom Tab cannot be launched.
   *
   * @param context Android context for launching the Custom Tab
   * @param authorizationUri The URI to open in the Custom Tab
   */
  private fun launchCustomTabWithFallback(context: Context, authorizationUri: Uri) {
    // The tab hides the page title and turns sharing off.
    val customTabsIntent =
        CustomTabsIntent.Builder()
            .setShowTitle(false)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()

    try {
      // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
      // context such as an Application, so the flag is added only in that case.
      if (context !is Activity) {
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }

      customTabsIntent.launchUrl(context, authorizationUri)
    } catch (exception: Exception) {
      // Any exception from the Custom Tab launch falls back to a plain ACTION_VIEW intent. An
      // exception thrown here propagates to authorize and becomes its failure.
      context.startActivity(Intent(Intent.ACTION_VIEW, authorizationUri))
    }
  }

  /**
   * Handles the authorization code callback from the deep link intent (e.g from [CustomTabsIntent]).
   *
   * This method is called when the app receives the redirect URL containing the authorization code
   * or error information.
   *
   * @param uri The callback URL containing the authorization code or error
   */
  fun handleAuthorizationCodeIntent(uri: Uri) {
    // Only acts while a flow is suspended. A second redirect arriving after the first finds the
    // continuation already null and is ignored, because the continuation is cleared right after it
    // is resumed.
    continuation?.let {
      it.resume(uri)
      continuation = null
      isActive.set(false)
    }
  }

  /**
   * Handles when the user cancels the authorization process (e.g customtab is closed).
   *
   * This method is called when the user navigates away from the authentication UI without
   * completing the authorization flow.
   */
  fun handleAuthorizationCancelled() {
    // Resumes a waiting authorize with the default CancellationException, so authorize returns a
    // failed Result instead of staying suspended.
    cancelAuthorization()
  }

  /**
   * Cancels the ongoing authorization process and cleans up resources.
   *
   * This method safely terminates any active authorization process by:
   * - Resuming the continuation with the given exception (unless silent)
   * - Resetting the continuation to null
   * - Setting the active flag to false
   *
   * @param cancellationException The exception to use for cancellation
   * @param silent If true, doesn't resume the continuation (used for cleanup)
   */
  private fun cancelAuthorization(
      cancellationException: Throwable = CancellationException("Authorization cancelled"),
      silent: Boolean = false
  ) {
    // With no pending flow this does nothing; otherwise the continuation is cleared even when
    // silent, so it can never be resumed twice.
    continuation?.let {
      if (!silent) {
        // The resumed exception is thrown from the suspendCoroutine call inside authorize and ends
        // up as that call's failure.
        it.resumeWithException(cancellationException)
      }

      continuation = null
      isActive.set(false)
    }
  }

  /**
   * Executes a Pushed Authorization Request (PAR) by sending the authorization parameters
   * directly to the provider.
   *
   * This method:
   * - Sends authorization parameters in the request body rather than URL parameters
   * - Supports DPoP (Demonstration of Proof of Possession) when configured
   * - Returns a request URI to be used in the authorization request
   *
   * @param pushedAuthorizationRequestEndpoint The PAR endpoint URI from provider configuration
   * @param authorizationRequestParameters The authorization parameters to push to the provider
   * @param providerConfiguration Provider configuration containing DPoP support information
   *
   * @return [Result] containing the [AuthorizationPushedAuthorizationRequest] with request URI
   *         on success, or an [OpenIDConnectException] if the request fails, returns an error
   *         status, or its response cannot be parsed
   */
  private suspend fun pushedAuthorization(
      pushedAuthorizationRequestEndpoint: Uri,
      authorizationRequestParameters: AuthorizationRequestParameters,
      providerConfiguration: ProviderConfiguration
  ): Result<AuthorizationPushedAuthorizationRequest> {
    return try {
      // The parameters travel as a form-encoded POST body instead of as URL query parameters.
      val requestBody = authorizationRequestParameters.toFormUrlEncodedRequestBody()

      var request =
          Request.Builder()
              .url(pushedAuthorizationRequestEndpoint.toString())
              .post(requestBody)
              .build()

      // A DPoP proof bound to POST and the endpoint URL is attached only when DPoP is configured
      // and the provider supports it.
      openIDConnect.dpop?.takeIf { providerConfiguration.isDPoPSupported(it) }?.let { dpop ->
        val dPopToken =
            dpop.createAuthServerProof("POST", pushedAuthorizationRequestEndpoint.toString())
        request = request.newBuilder().header("DPoP", dPopToken).build()
      }

      // getOrThrow turns a failed call into an exception. IOException is mapped to a failed Result
      // by the catch below, while other exception types leave this method and reach the
      // runCatching in buildAuthorizationUri.
      openIDConnect.httpClient
          .newCall(request)
          .awaitResponse()
          .getOrThrow()
          .use { response ->
            if (!response.isSuccessful) {
              // A non-2xx status such as 400 returns a failure at once, without reading the body.
              return Result.failure(
                  OpenIDConnectException(
                      "pushedAuthorization - Unexpected response code: ${response.code}"))
            }

            val responseBody = response.body?.string()
            // A null, empty or whitespace-only body is rejected before decoding is attempted.
            if (responseBody.isNullOrBlank()) {
              return Result.failure(
                  OpenIDConnectException(
                      "pushedAuthorization - Empty HTTP response body",
                      "Expected non empty HTTP response body"))
            }

            // A successful decode becomes the value of the use block and thus this method's
            // Result; a decode failure returns early from the method with a wrapped exception.
            runCatching {
                  // ignoreUnknownKeys lets extra fields in the provider's response pass without
                  // breaking decoding.
                  Json { ignoreUnknownKeys = true }
                      .decodeFromString<AuthorizationPushedAuthorizationRequest>(responseBody)
                }
                .onFailure {
                  return Result.failure(
                      OpenIDConnectException(
                          "pushedAuthorization - Serialization failed",
                          "HTTP response body couldn't be serialized to ProviderConfiguration",
                          cause = it))
                }
          }
    } catch (exception: IOException) {
      // Network-level failures, such as an unreachable host, are returned as a failed Result with
      // the IOException kept as the cause.
      Result.failure(OpenIDConnectException("pushedAuthorization -  request failed", cause = exception))
    }
  }
}
