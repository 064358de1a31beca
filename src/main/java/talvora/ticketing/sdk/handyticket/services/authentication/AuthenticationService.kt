/*
 * Tracks whether the user is logged in and drives login and logout. Login sends phone number and
 * PIN as a password grant, stores the returned tokens through the token service, and marks the
 * user authenticated. The flag starts from whether a non-blank access token is stored. It is
 * cleared whenever the token service reports a deletion, so deletions made elsewhere also update
 * it. Registration and PIN reset only wrap API calls into a Result.
 */
package talvora.ticketing.sdk.handyticket.services.authentication

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import talvora.libs.networking.core.NetworkResponse
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.authentication.AuthenticationRequestAccessTokenBody
import talvora.ticketing.sdk.handyticket.models.responses.HandyTicketStatusResponse
import talvora.ticketing.sdk.handyticket.models.user.User
import talvora.ticketing.sdk.handyticket.models.user.UserRegister
import talvora.ticketing.sdk.handyticket.models.user.UserResetPinRequestBody
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.services.authentication.authenticationToken.AuthenticationTokenService
import talvora.ticketing.sdk.handyticket.services.ticket.TicketService
import talvora.ticketing.sdk.handyticket.utils.toResult
import talvora.ticketing.sdk.handyticket.utils.toRefreshApiResult

class AuthenticationService internal constructor(
    private val apiService: HandyTicketApiService,
    private val authenticationTokenService: AuthenticationTokenService,
    private val ticketService: TicketService
) {
    /**
     * The value is set synchronously from storage, so isAuthenticated() is correct right after
     * construction.
     */
    private var _isAuthenticatedLive: MutableLiveData<Boolean> = MutableLiveData(
        !authenticationTokenService.accessToken.isNullOrBlank()
    )
    val isAuthenticatedLive: LiveData<Boolean> = _isAuthenticatedLive

    init {
        authenticationTokenService.onAccessTokenDeletedCallback = {
            setAuthenticated(false)
        }
    }

    /**
     * postValue may be called from background threads, but the value is applied later on the main
     * thread, so isAuthenticated() read just after can still return the old value.
     */
    private fun setAuthenticated(value: Boolean) {
        _isAuthenticatedLive.postValue(value)
    }

    fun isAuthenticated() = _isAuthenticatedLive.value ?: false

    /**
     * The PIN is sent as typed, so a leading zero stays.
     */
    suspend fun login(phoneNumber: String, pin: String): Result<Unit> = AuthenticationRequestAccessTokenBody(
        HandyTicket.credentials.clientId,
        "password",
        phoneNumber,
        pin
    ).let { body ->
        apiService.requestAccessToken(body)
    }.let {
        when(it) {
            is NetworkResponse.Success -> {
                Log.e("AuthenticationService", "response: ${it::class.java.simpleName}")
                // Tokens are saved before the flag is set true, so observers reacting to true
                // already find a token for the Authorization interceptor.
                authenticationTokenService.save(
                    it.body.access_token,
                    it.body.refresh_token,
                    it.body.token_type
                )
                setAuthenticated(true)
                Result.success(Unit)
            }
            else -> Result.failure(it.toRefreshApiResult().exceptionOrNull()!!)
        }
    }

    /**
     * Persisted tickets are removed before the tokens, and the flag is set false once delete
     * invokes its lambda.
     */
    fun logout() {
        ticketService.deleteAllPersistsTickets()
        authenticationTokenService.delete {
            setAuthenticated(false)
        }
    }

    /**
     * Default kvpId is evaluated at each call. Registering stores no token and does not change the
     * authenticated flag.
     */
    suspend fun registerUser(
        phoneNumber: String,
        user: User,
        kvpId: Int = HandyTicket.kvpId
    ): Result<HandyTicketStatusResponse> = UserRegister(
        phoneNumber = phoneNumber,
        kvpId = kvpId,
        user = user
    ).let {
        apiService.registerUser(it)
    }.toResult()

    suspend fun resetUserPin(
        phoneNumber: String,
        birthDate: String,
        email: String,
        kvpId: Int = HandyTicket.kvpId
    ): Result<HandyTicketStatusResponse> = UserResetPinRequestBody(
        birthDate = birthDate,
        email = email,
        kvpId = kvpId
    ).let {
        // The phone number is passed separately from the request body, which carries only birth
        // date, email and kvpId.
        apiService.resetUserPin(
            login = phoneNumber,
            body = it
        )
    }.toResult()
}
