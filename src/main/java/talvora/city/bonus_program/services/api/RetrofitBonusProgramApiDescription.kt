/*
 * Maps each bonus program call to an HTTP method and path for Retrofit, which generates the
 * implementation at runtime; RetrofitBonusProgramApiService creates it and forwards to it. Paths
 * start with a slash, so Retrofit resolves them against the host of the base URL and drops any
 * path the base URL has.
 */
package talvora.city.bonus_program.services.api

import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.BonusCategory
import talvora.city.bonus_program.models.BonusProfileUpdateBody
import talvora.city.bonus_program.models.BonusProgramCredentials
import talvora.city.bonus_program.models.BonusProgramLoginResponse
import talvora.city.bonus_program.models.BonusProgramProfile
import talvora.city.bonus_program.models.BonusProgramRefreshToken
import talvora.city.bonus_program.models.BonusRedemption
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

internal interface RetrofitBonusProgramApiDescription {

    @GET("/api/v1.0/bonus-profile")
    suspend fun getBonusProgramProfile(): NetworkResponse<BonusProgramProfile, ApiError>

    @POST("/api/v1.0/bonus-profile")
    suspend fun updateBonusProfile(@Body body: BonusProfileUpdateBody): NetworkResponse<BonusProgramProfile, ApiError>

    @GET("/api/v1.0/bonuses")
    suspend fun getBonusList(): NetworkResponse<List<Bonus>, ApiError>

    /**
     * Retrofit replaces {id} with the URL-encoded id, so a slash inside id is encoded rather than
     * adding a path segment.
     */
    @GET("/api/v1.0/bonuses/{id}")
    suspend fun getBonus(@Path("id") id: String): NetworkResponse<Bonus, ApiError>

    @GET("/api/v1.0/bonus-categories")
    suspend fun getBonusCategoryList(): NetworkResponse<List<BonusCategory>, ApiError>

    @GET("/api/v1.0/bonus-categories/{id}")
    suspend fun getBonusCategory(@Path("id") id: String): NetworkResponse<BonusCategory, ApiError>

    @Multipart
    @POST("/api/v1.0/bonus-redemptions")
    suspend fun redeemBonus(
        @Part partProgramId: MultipartBody.Part?,
        @Part partImage: MultipartBody.Part?,
        @Part partCustomerNumber: MultipartBody.Part?,
        @Part partEmail: MultipartBody.Part?,
    ): NetworkResponse<BonusRedemption, ApiError>

    @GET("/api/v1.0/bonus-redemption/{id}")
    suspend fun getRedemption(@Path("id") id: String): NetworkResponse<BonusRedemption, ApiError>

    // Authentication
    @POST("/api/v1.0/bonus/login")
    suspend fun login(@Body credentials: BonusProgramCredentials): NetworkResponse<BonusProgramLoginResponse, ApiError>

    /**
     * Uses DELETE with no body and an Any? success type, so the content of the response body isn't
     * interpreted.
     */
    @DELETE("/api/v1.0/bonus/logout")
    suspend fun logout(): NetworkResponse<Any?, ApiError>

    @POST("/api/v1.0/bonus/token/refresh")
    suspend fun refreshToken(@Body refreshToken: BonusProgramRefreshToken): NetworkResponse<BonusProgramLoginResponse, ApiError>

}
