/*
 * Answers OkHttp authentication challenges by trading the stored refresh token for a new JWT and
 * retrying the failed request with it. A 401 on the login or token refresh call itself ends the
 * attempt at once, so a failing refresh cannot loop back into another refresh. A missing refresh
 * token or any failed refresh response clears the stored profile and JWT and returns null. OkHttp
 * then gives the original response to the caller.
 */
package talvora.city.bonus_program.services.api.interceptor

import android.util.Log
import talvora.city.bonus_program.models.BonusProgramRefreshToken
import talvora.city.bonus_program.services.api.BonusProgramApiService
import talvora.city.bonus_program.services.data.BonusProgramDataStore
import talvora.city.bonus_program.models.BonusProgramLoginResponse
import talvora.libs.networking.core.NetworkResponse
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BonusProgramRefreshAuthenticator(
        private val dataStore: BonusProgramDataStore,
) : Authenticator, KoinComponent {

    /**
     * Resolved lazily through Koin on first use instead of being passed to the constructor.
     */
    private val apiService: BonusProgramApiService by inject()

    override fun authenticate(route: Route?, response: Response): Request? {
        val url = response.request.url.toString()

        // A request already retried after a challenge is not retried again
        if (response.priorResponse?.code == 401) {
            return null
        }

        if (response.code == 401
                && (url.contains("token/refresh")
                        || url.contains("login"))
        ) return null

        // The lock makes refreshes run one at a time. A second failing request waits here and then
        // runs its own refresh with whatever refresh token the first one saved.
        synchronized(this) {
            val newToken = runBlocking {
                val currentToken = dataStore.loadRefreshToken()
                if (currentToken == null) {
                    Log.e("OkHttpAuthenticator", "refreshToken() failed")
                    dataStore.deleteProfile()
                    dataStore.deleteJWT()
                    return@runBlocking null
                } else {
                    when (val refreshResponse = apiService.refreshToken(
                            BonusProgramRefreshToken(currentToken)
                    )) {
                        is NetworkResponse.UnknownError -> {
                            Log.e("OkHttpAuthenticator", "refreshToken() failed")
                            dataStore.deleteProfile()
                            dataStore.deleteJWT()
                            return@runBlocking null
                        }
                        is NetworkResponse.NetworkError -> {
                            Log.e("OkHttpAuthenticator", "refreshToken() failed")
                            dataStore.deleteProfile()
                            dataStore.deleteJWT()
                            return@runBlocking null
                        }
                        is NetworkResponse.ServerError -> {
                            Log.e("OkHttpAuthenticator", "refreshToken() failed")
                            dataStore.deleteProfile()
                            dataStore.deleteJWT()
                            return@runBlocking null
                        }
                        is NetworkResponse.Success -> {
                            val loginResponse = refreshResponse.body
                            // Both tokens are saved before the new JWT is returned. The
                            // interceptor sends this JWT on later requests, and the next refresh
                            // uses the refresh token returned here.
                            dataStore.saveJWT(loginResponse.token, loginResponse.refreshToken)
                            return@runBlocking loginResponse.token
                        }
                    }
                }
            }

            // header replaces any existing Authorization value instead of adding a second one.
            // Null tells OkHttp not to retry.
            return if (newToken != null) {
                response.request.newBuilder()
                        .header("Authorization", "Bearer $newToken")
                        .build()
            } else null
        }
    }
}
