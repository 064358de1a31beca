/*
 * Declares the suspend calls the bonus program feature uses for the profile, the bonus and
 * category catalogue, redemptions and the login session. Each returns a NetworkResponse that
 * carries either the parsed body or an ApiError. RetrofitBonusProgramApiService implements it by
 * forwarding each call to a Retrofit description with the same signatures.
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

interface BonusProgramApiService {

    suspend fun getBonusProgramProfile(): NetworkResponse<BonusProgramProfile, ApiError>

    suspend fun updateBonusProfile(body: BonusProfileUpdateBody): NetworkResponse<BonusProgramProfile, ApiError>

    suspend fun getBonusList(): NetworkResponse<List<Bonus>, ApiError>

    suspend fun getBonus(id: String): NetworkResponse<Bonus, ApiError>

    suspend fun getBonusCategoryList(): NetworkResponse<List<BonusCategory>, ApiError>

    suspend fun getBonusCategory(id: String): NetworkResponse<BonusCategory, ApiError>

    /**
     * A null part is left out of the request, so a redemption type that needs no image or email
     * passes null for that slot.
     */
    suspend fun redeemBonus(
        partProgramId: MultipartBody.Part?,
        partImage: MultipartBody.Part?,
        partCustomerNumber: MultipartBody.Part?,
        partEmail: MultipartBody.Part?
    ): NetworkResponse<BonusRedemption, ApiError>

    suspend fun getRedemption(id: String): NetworkResponse<BonusRedemption, ApiError>

    // Authentication
    suspend fun login(credentials: BonusProgramCredentials): NetworkResponse<BonusProgramLoginResponse, ApiError>

    suspend fun logout(): NetworkResponse<Any?, ApiError>

    /**
     * Returns the same login response type as login, so callers can store the result of either
     * call the same way.
     */
    suspend fun refreshToken(refreshToken: BonusProgramRefreshToken): NetworkResponse<BonusProgramLoginResponse, ApiError>
}
