/*
 * The token-refresh host's one call: the token endpoint, asked with a refresh token instead of a
 * password, answering a new AuthenticationToken. It returns a plain Call, which the token service
 * runs synchronously from the OkHttp authenticator.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketRefreshTokenApi

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import talvora.ticketing.sdk.handyticket.models.authentication.AuthenticationToken

/**
 * Interface for the intended API-Calls
 */
interface RetrofitHandyTicketRefreshTokenApiDescription {

    /**
     * [POST] /auth/realms/htd/protocol/openid-connect/token
     */
    @FormUrlEncoded
    @POST("/auth/realms/htd/protocol/openid-connect/token")
    fun refreshAuthToken(
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Call<AuthenticationToken>
}
