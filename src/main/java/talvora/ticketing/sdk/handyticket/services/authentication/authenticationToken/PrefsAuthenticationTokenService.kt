/*
 * Keeps the access, refresh and type tokens in a private shared-preferences file and builds the
 * Authorization header from them. Every token getter reads preferences again on each call, so a
 * value written by save is seen by the next read with nothing cached. requestRefreshAccessToken
 * sends the stored refresh token synchronously. When the response has a body, it stores the new
 * tokens through save. delete clears the three tokens and then runs the passed completion followed
 * by onAccessTokenDeletedCallback.
 */
package talvora.ticketing.sdk.handyticket.services.authentication.authenticationToken

import android.content.Context
import android.util.Log

import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketRefreshTokenApi.HandyTicketRefreshTokenApiService

import java.io.IOException
import java.util.Date

class PrefsAuthenticationTokenService(context: Context,
                                      private val refreshTokenApi: HandyTicketRefreshTokenApiService)
    : AuthenticationTokenService {

    override var onAccessTokenDeletedCallback: (() -> Unit)? = null

    private val KEY_PREFIX = "HandyTicket_"
    private val preferences = context.getSharedPreferences("HandyTicket", Context.MODE_PRIVATE)

    private val KEY_AUTH_ACCESS_TOKEN = "$KEY_PREFIX" + "access_token"
    private val KEY_AUTH_REFRESH_TOKEN = "$KEY_PREFIX" + "refresh_token"
    private val KEY_AUTH_TOKEN_TYPE = "$KEY_PREFIX" + "token_type"
    private val KEY_LAST_TOKEN_SAVE_TIMESTAMP = "$KEY_PREFIX" + "last_token_save_timestamp"

    override val accessToken: String?
        get() = preferences.getString(KEY_AUTH_ACCESS_TOKEN, null)

    override val refreshToken: String?
        get() = preferences.getString(KEY_AUTH_REFRESH_TOKEN, null)

    override val typeToken: String?
        get() = preferences.getString(KEY_AUTH_TOKEN_TYPE, null)

    /**
     * save stores this as epoch milliseconds, and -1 marks it as absent, so -1 maps to null.
     * delete does not remove this key, so the last save time survives a delete.
     */
    val lastTokenSaveTimestamp: Long?
        get() = preferences.getLong(KEY_LAST_TOKEN_SAVE_TIMESTAMP, -1).takeIf { it != -1L }

    @Throws(IOException::class)
    override fun requestRefreshAccessToken(): Boolean {

        // When no refresh token is stored, no request is made and the method reports false.
        if (refreshToken == null)
            return false

        // execute() blocks the calling thread until the response arrives, and an IOException from
        // it propagates to the caller.
        val response = refreshTokenApi.refreshAccessToken(HandyTicket.credentials.clientId, "refresh_token", refreshToken!!).execute()
        if ( response.isSuccessful ) {

            // A successful status with a null body still returns false and leaves the stored
            // tokens unchanged.
            response.body().let { authToken ->
                if ( authToken != null ){
                    Log.e("PresAuthenticationTokenService", "response: $response")
                    save(authToken.access_token, authToken.refresh_token, authToken.token_type)
                    return true
                }
                else{
                    return false
                }}
        }

        return false
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. The
     * getters therefore see the new tokens immediately, and completion runs before the disk write
     * has finished.
     */
    override fun save(accessToken: String, refreshToken: String, tokenType: String, completion: (() -> Unit)?){

        val editor = preferences.edit()
        editor.putString(KEY_AUTH_ACCESS_TOKEN, accessToken)
        editor.putString(KEY_AUTH_REFRESH_TOKEN, refreshToken)
        editor.putString(KEY_AUTH_TOKEN_TYPE, tokenType)
        editor.putLong(KEY_LAST_TOKEN_SAVE_TIMESTAMP, Date().time)
        editor.apply()

        completion?.invoke()
    }

    override fun delete(completion: (() -> Unit)?){

        val editor = preferences.edit()
        editor.remove(KEY_AUTH_ACCESS_TOKEN)
        editor.remove(KEY_AUTH_REFRESH_TOKEN)
        editor.remove(KEY_AUTH_TOKEN_TYPE)
        editor.apply()

        completion?.invoke()
        // This runs after the caller's completion, so both callbacks see the tokens already
        // removed in memory.
        onAccessTokenDeletedCallback?.invoke()
    }

    /**
     * This overrides the interface default. It prefixes the stored type instead of a fixed
     * "Bearer", and returns null only when both the access token and the type are null or empty.
     */
    override fun getTokenAsAuthenticationHeader(): String? {

        if (accessToken.isNullOrEmpty() && typeToken.isNullOrEmpty())
            return null

        return "$typeToken $accessToken"
    }
}
