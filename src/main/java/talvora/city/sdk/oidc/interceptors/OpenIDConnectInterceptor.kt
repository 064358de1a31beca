/*
 * Attaches the stored access token to each outgoing OkHttp request and recovers from a 401 by
 * getting a new token and retrying once. The thread that first sees a 401 claims the
 * `isRefreshing` flag under `lock` and decides between step-up and refresh. It does the slow
 * network work outside the lock, then clears the flag and wakes the waiting threads. Those threads
 * either use a token that another thread already changed in the store or wait and then read the
 * store again. Every token read and write goes through `tokenService.store`, called with
 * `runBlocking` because `intercept` is synchronous.
 */
package talvora.city.sdk.oidc.interceptors

import android.util.Log
import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.models.error.OAuthError
import talvora.city.sdk.oidc.models.error.OpenIDConnectErrorCode
import talvora.city.sdk.oidc.models.token.Token
import talvora.city.sdk.oidc.models.token.TokenType
import talvora.city.sdk.oidc.services.stepUpAuthentication.ReSignInStepUpAuthenticationService
import talvora.city.sdk.oidc.services.stepUpAuthentication.StepUpAuthenticationService
import talvora.city.sdk.oidc.services.token.TokenService
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp Interceptor that adds Authorization header to requests and handles token refresh on 401 responses
 * 
 * **Usage:**
 * ```kotlin
 * okHttpClient.addInterceptor(OpenIDConnectInterceptor(oidc, tokenService))
 * ```
 * 
 * **Features:**
 * - Automatically adds `Authorization` header with Bearer or DPoP token to all requests
 * - On 401 Unauthorized response:
 *   - Checks if re-authentication is required (using StepUpAuthenticationService)
 *   - If re-auth is needed: performs step-up authentication and retries the request
 *   - If re-auth is not needed: refreshes the access token and retries the request
 * - Thread-safe: Uses a lock mechanism to ensure only one step-up authentication or
 *   token refresh occurs at a time, even with multiple concurrent requests
 * 
 * **How it works:**
 * 1. Reads the access token from the store and adds it to the request headers
 * 2. Executes the request
 * 3. If response is 401 and we have a token:
 *    - Checks if re-authentication is required (if StepUpAuthenticationService is configured)
 *    - If re-auth required: performs step-up authentication and retries
 *    - If re-auth not required: refreshes token and retries
 * 
 * @param openIDConnect The OpenIDConnect instance used to create the default step-up service
 * @param tokenService The TokenService instance for token refresh operations
 * @param stepUpAuthenticationService Optional service for step-up authentication.
 *        Defaults to [ReSignInStepUpAuthenticationService]. See [StepUpAuthenticationService] for other options.
 */
class OpenIDConnectInterceptor internal constructor(
    private val openIDConnect: OpenIDConnect,
    private val tokenService: TokenService,
    private val stepUpAuthenticationService: StepUpAuthenticationService? = ReSignInStepUpAuthenticationService(openIDConnect)
) : Interceptor {
    
    companion object {
        /**
         * Log tag used only for the step-up failure warning.
         */
        private const val TAG = "OpenIDConnectInterceptor"
    }
    
    /**
     * Monitor that guards `isRefreshing` and is also used for `wait`/`notifyAll`, so every read or
     * write of the flag happens inside `synchronized(lock)`.
     */
    private val lock = Object()
    /**
     * True from the moment one thread claims recovery until it finishes step-up or refresh. While
     * it is true, other threads that got a 401 block in the wait loop instead of starting a second
     * refresh.
     */
    private var isRefreshing = false
    
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        
        // Get current token from store
        val currentToken = runBlocking { tokenService.store.getToken() }
        
        // Build request with Authorization header
        val requestWithAuth = if (currentToken != null) {
            // Any type other than `TokenType.DPoP` falls back to the `Bearer` scheme.
            val scheme = if (currentToken.type == TokenType.DPoP) "DPoP" else "Bearer"
            originalRequest.newBuilder()
                .header("Authorization", "$scheme ${currentToken.accessToken}")
                .build()
        } else {
            // With no stored token the request goes out unchanged, and a later 401 is returned as
            // is because recovery requires `currentToken`.
            originalRequest
        }
        
        // Execute the request
        val response = chain.proceed(requestWithAuth)
        
        // If we get 401 and have a token, handle re-auth or token refresh
        if (response.code == 401 && currentToken != null) {
            // These three locals carry the decision made inside the lock out to the unlocked work
            // that follows.
            var newToken: Token? = null
            var shouldRefresh = false
            var shouldReAuth = false
            
            // Thread-safe: Only one thread handles re-auth or refresh at a time
            synchronized(lock) {
                // Check if token was already updated by another thread
                val latestToken = runBlocking { tokenService.store.getToken() }
                // Compares with `!=`, which calls `Token`'s `equals`. If the store now holds a
                // different token, another thread has already recovered, so this request just
                // retries with that token.
                if (latestToken != null && latestToken != currentToken) {
                    // Token was updated by another thread, use it
                    newToken = latestToken
                } else {
                    // We need to handle this
                    if (!isRefreshing) {
                        // Claiming the flag before leaving the lock is what makes later threads
                        // wait instead of starting recovery in parallel. For example, with three
                        // concurrent 401s, only the first gets here and the other two wait at the
                        // loop.
                        isRefreshing = true
                        
                        // Check if re-authentication is required (if StepUpAuthenticationService is configured)
                        val needsReAuth = stepUpAuthenticationService?.shouldHandle(response) ?: false
                        
                        // `needsReAuth` is false when no step-up service is set, so a null service
                        // always leads to a plain refresh.
                        if (needsReAuth) {
                            // Re-authentication required: perform step-up authentication
                            shouldReAuth = true
                        } else {
                            // No re-authentication required: refresh token
                            shouldRefresh = true
                        }
                    } else {
                        // Another thread is already handling re-auth or refresh, wait
                        while (isRefreshing) {
                            try {
                                // `wait()` releases `lock` while blocked, so the recovering thread
                                // can enter its second `synchronized` block to clear the flag. The
                                // loop re-checks the flag after each wake-up.
                                lock.wait()
                            } catch (e: InterruptedException) {
                                // On interruption the thread stops waiting and reads whatever
                                // token the store holds at that moment.
                                break
                            }
                        }
                        // Check if token was updated
                        newToken = runBlocking { tokenService.store.getToken() }
                    }
                }
            }
            
            // Step-up runs outside the lock so that other threads are not held on the monitor
            // during a possibly long interaction. They stay parked in `wait` because the flag is
            // still set.
            if (shouldReAuth && stepUpAuthenticationService != null) {
                // Perform step-up authentication (re-authentication required)
                val stepUpResult = runBlocking {
                    stepUpAuthenticationService.performStepUp(response, currentToken)
                }
                
                // A failed step-up gives a null token, so no retry happens and the original 401
                // response is returned.
                val tokenAfterStepUp = when {
                    stepUpResult.isSuccess -> stepUpResult.getOrNull()
                    else -> {
                        Log.w(TAG, "Step-up authentication failed: ${stepUpResult.exceptionOrNull()}")
                        null
                    }
                }
                
                // Mark as done and wake waiting threads
                synchronized(lock) {
                    isRefreshing = false
                    lock.notifyAll()
                    
                    // Get latest token from store (may have been updated during step-up)
                    newToken = tokenAfterStepUp?.let {
                        // When step-up succeeded, the store's token is preferred. The token
                        // returned by `performStepUp` is used only if the store reads back null.
                        runBlocking { tokenService.store.getToken() } ?: it
                    }
                }
            } else if (shouldRefresh) {
                // Refresh the token (no re-authentication required)
                val refreshResult = runBlocking {
                    // The refresh is given the token that was rejected, not the latest stored one.
                    tokenService.refreshToken(currentToken)
                }
                
                // Mark as done, wake waiting threads and evaluate the refresh result
                synchronized(lock) {
                    isRefreshing = false
                    lock.notifyAll()
                    
                    // A successful refresh is not read from its result. The new token is taken
                    // from the store, where the waiting threads will also find it.
                    when {
                        refreshResult.isSuccess -> {
                            // Get the refreshed token from store
                            newToken = runBlocking { tokenService.store.getToken() }
                        }
                        // Only `OAuthError` failures are examined. Any other exception leaves the
                        // stored token alone and leads to no retry.
                        refreshResult.exceptionOrNull() is OAuthError -> {
                            val oauthError = refreshResult.exceptionOrNull() as OAuthError
                            when (oauthError.error) {
                                // For these two codes the stored token is cleared, so later
                                // requests go out without an Authorization header. Any waiting
                                // threads that read the store after this see null and skip the
                                // retry.
                                OpenIDConnectErrorCode.invalidGrant,
                                OpenIDConnectErrorCode.invalidClient -> {
                                    // Refresh failed, clear the token
                                    runBlocking { tokenService.store.clearToken() }
                                }
                                else -> {
                                    // Other errors, don't clear the token
                                }
                            }
                        }
                    }
                }
            }
            
            // If we have a new token, retry the request with it
            if (newToken != null && newToken != currentToken) {
                // Close the original response to free up resources
                response.close()
                
                // Add new Authorization header and retry
                val scheme = if (newToken!!.type == TokenType.DPoP) "DPoP" else "Bearer"
                // The retry is built from `originalRequest`, so the `header` call replaces the old
                // Authorization value rather than adding a second one.
                val requestWithNewAuth = originalRequest.newBuilder()
                    .header("Authorization", "$scheme ${newToken!!.accessToken}")
                    .build()
                
                // The retried request is not checked for 401 again, so each call is retried at
                // most once.
                return chain.proceed(requestWithNewAuth)
            }
        }
        
        // Reached for non-401 responses, for a 401 sent without a token, and whenever recovery
        // produced no new or different token.
        return response
    }
}
