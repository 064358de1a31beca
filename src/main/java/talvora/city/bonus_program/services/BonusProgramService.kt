/*
 * Wraps the bonus program's remote API and local data store behind suspend calls that return
 * Result values. Bonus and category lists are cached in memory after a successful fetch, and later
 * list and single-item lookups are served from that cache until a forced refresh. Login stores the
 * returned token pair in the data store, profile fetches and updates persist the profile there,
 * and getProfile republishes the stored profile through a replaying shared flow. Every non-success
 * network response becomes a failure carrying a bare Exception, so callers cannot tell server,
 * network and unknown errors apart.
 */
package talvora.city.bonus_program.services

import android.content.ContentResolver
import android.content.Context

import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.BonusCategory
import talvora.city.bonus_program.models.BonusProfileUpdateBody
import talvora.city.bonus_program.models.BonusProgramCredentials
import talvora.city.bonus_program.models.BonusProgramProfile
import talvora.city.bonus_program.models.BonusRedemption
import talvora.city.bonus_program.models.RedeemBonusBody
import talvora.city.bonus_program.services.api.BonusProgramApiService
import talvora.city.bonus_program.services.data.BonusProgramDataStore
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.utils.services.filePicker.FileUtils

import java.time.ZonedDateTime

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BonusProgramService(
    private val _bonusProgramApiService: BonusProgramApiService,
    private val _bonusProgramDataStore: BonusProgramDataStore,
) : KoinComponent {

    /**
     * The Context is resolved through Koin rather than the constructor, and only redeemBonus uses
     * it, to reach the content resolver for the picked image.
     */
    private val _context: Context by inject()

    /**
     * Only fetchBonusList writes this list; fetchBonus reads it but never adds the single items it
     * fetches.
     */
    private val _cachedBonuses: MutableList<Bonus> = mutableListOf()
    /**
     * Only fetchBonusCategoryList writes this list; fetchBonusCategory reads it but never adds the
     * single items it fetches.
     */
    private val _cachedBonusCategories: MutableList<BonusCategory> = mutableListOf()
    /**
     * With replay = 1, a late collector at once receives the last emitted profile, or null after
     * logout. Only getProfile and logout emit here, so fetchProfile and updateProfile do not push
     * new values to observers.
     */
    private val userProfileFlow = MutableSharedFlow<BonusProgramProfile?>(replay = 1)

    suspend fun loadJWT(): String? {
        return _bonusProgramDataStore.loadJWT()
    }

    suspend fun loadCustomerNumber(): String? {
        // The data store hands back a flow, and first() reads the current stored value once and
        // stops collecting.
        return _bonusProgramDataStore.loadCustomerNumber().first()
    }

    suspend fun loadEmail(): String? {
        return _bonusProgramDataStore.loadEmail().first()
    }

    suspend fun saveCustomerNumber(customerNumber: String) {
        _bonusProgramDataStore.saveCustomerNumber(customerNumber)
    }

    suspend fun saveEmail(email: String) {
        _bonusProgramDataStore.saveEmail(email)
    }

    suspend fun saveBirthday(birthday: ZonedDateTime) {
        _bonusProgramDataStore.saveDateOfBirth(birthday)
    }

    /**
     * An empty cache counts as not loaded, so if the server returns an empty list, every call
     * makes a request even when not forced. Example: forced = false with 3 cached bonuses returns
     * those 3 and makes no request.
     */
    suspend fun fetchBonusList(forced: Boolean = false): Result<List<Bonus>> {
        if (forced || _cachedBonuses.isEmpty()) {
            when (val response =
                _bonusProgramApiService.getBonusList()) {
                is NetworkResponse.Success -> {
                    // The cache is cleared only after a successful response, so a failed forced
                    // refresh leaves the previous entries in place for later calls.
                    _cachedBonuses.clear()
                    _cachedBonuses.addAll(response.body)
                    // The returned list is a copy of the cache, so its contents do not change when
                    // a later successful fetch refills the cache.
                    return Result.success(_cachedBonuses.toList())
                }

                is NetworkResponse.ServerError -> return Result.failure(Exception())
                is NetworkResponse.NetworkError -> return Result.failure(Exception())
                is NetworkResponse.UnknownError -> return Result.failure(Exception())
            }
        } else {
            return Result.success(_cachedBonuses.toList())
        }
    }

    suspend fun fetchBonus(id: String): Result<Bonus> {
        // A cache hit avoids the network. On a miss, the fetched bonus is returned but not cached,
        // so repeated misses for the same id each go to the server.
        val bonus = _cachedBonuses.find { it.id == id }
        if (bonus != null) {
            return Result.success(bonus)
        }

        when (val response =
            _bonusProgramApiService.getBonus(id)) {
            is NetworkResponse.Success -> {
                return Result.success(response.body)
            }

            is NetworkResponse.ServerError -> return Result.failure(Exception())
            is NetworkResponse.NetworkError -> return Result.failure(Exception())
            is NetworkResponse.UnknownError -> return Result.failure(Exception())
        }
    }

    /**
     * Follows the same cache rules as fetchBonusList, including that an empty category list counts
     * as not loaded.
     */
    suspend fun fetchBonusCategoryList(forced: Boolean = false): Result<List<BonusCategory>> {
        if (forced || _cachedBonusCategories.isEmpty()) {
            when (val response =
                _bonusProgramApiService.getBonusCategoryList()) {
                is NetworkResponse.Success -> {
                    _cachedBonusCategories.clear()
                    _cachedBonusCategories.addAll(response.body)
                    return Result.success(_cachedBonusCategories.toList())
                }

                is NetworkResponse.ServerError -> return Result.failure(Exception())
                is NetworkResponse.NetworkError -> return Result.failure(Exception())
                is NetworkResponse.UnknownError -> return Result.failure(Exception())
            }
        } else {
            return Result.success(_cachedBonusCategories.toList())
        }
    }

    /**
     * A cache hit avoids the network. A category fetched on a miss is not added to the cache.
     */
    suspend fun fetchBonusCategory(id: String): Result<BonusCategory> {
        val category = _cachedBonusCategories.find { it.id == id }
        if (category != null) {
            return Result.success(category)
        }

        when (val response =
            _bonusProgramApiService.getBonusCategory(id)) {
            is NetworkResponse.Success -> {
                return Result.success(response.body)
            }

            is NetworkResponse.ServerError -> return Result.failure(Exception())
            is NetworkResponse.NetworkError -> return Result.failure(Exception())
            is NetworkResponse.UnknownError -> return Result.failure(Exception())
        }
    }

    suspend fun login(credentials: BonusProgramCredentials): Result<String> {
        when (val response = _bonusProgramApiService.login(credentials)) {
            is NetworkResponse.Success -> {
                val token = response.body.token

                // Both the access and refresh tokens are persisted before returning, but only the
                // access token goes back to the caller.
                _bonusProgramDataStore.saveJWT(
                    token,
                    response.body.refreshToken
                )

                return Result.success(token)
            }

            is NetworkResponse.ServerError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.NetworkError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.UnknownError -> {
                return Result.failure(Exception())
            }
        }
    }

    /**
     * logoutProfile always reports success, so the local profile and token are deleted whatever
     * the server answered. The null emission comes last, so observers see the signed-out state
     * only after storage is cleared.
     */
    suspend fun logout() {
        this.logoutProfile()
        _bonusProgramDataStore.deleteProfile()
        _bonusProgramDataStore.deleteJWT()
        userProfileFlow.emit(null)
    }

    suspend fun fetchProfile(): Result<BonusProgramProfile> {
        when (val response = _bonusProgramApiService.getBonusProgramProfile()) {
            is NetworkResponse.Success -> {
                val user = response.body
                // Saving the profile lets getProfile serve it without the network, but nothing is
                // emitted on userProfileFlow here. Observers update only when getProfile is called
                // again.
                _bonusProgramDataStore.saveProfile(user)
                return Result.success(user)
            }

            is NetworkResponse.ServerError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.NetworkError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.UnknownError -> {
                return Result.failure(Exception())
            }
        }
    }

    suspend fun logoutProfile(): Result<Any> {
        // The response of the API logout call is discarded, and the method returns success(true)
        // whatever it was.
        _bonusProgramApiService.logout()
        return Result.success(true)
    }

    suspend fun getProfile(): SharedFlow<BonusProgramProfile?> {
        // Each call reads the store and emits into the shared flow, which replaces the replayed
        // value for every collector. It then returns a read-only view of that same flow.
        val profile = _bonusProgramDataStore.loadProfile()
        userProfileFlow.emit(profile)
        return userProfileFlow.asSharedFlow()
    }

    suspend fun updateProfile(body: BonusProfileUpdateBody): Result<BonusProgramProfile> {
        when (val response = _bonusProgramApiService.updateBonusProfile(body)) {
            is NetworkResponse.Success -> {
                val user = response.body
                // As in fetchProfile, the updated profile is persisted but not emitted to current
                // observers.
                _bonusProgramDataStore.saveProfile(user)
                return Result.success(user)
            }

            is NetworkResponse.ServerError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.NetworkError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.UnknownError -> {
                return Result.failure(Exception())
            }
        }
    }

    suspend fun redeemBonus(body: RedeemBonusBody): Result<BonusRedemption> {
        // The image part is optional. Any exception while building it, including a null stream
        // hitting the !! assertion, is caught by runCatching, and the request then goes out
        // without an image. The bytes are always labelled image/png under the form field "image".
        val filePart = body.imageUri?.uri?.let { uri ->
            runCatching {
                val contentResolver: ContentResolver = _context.contentResolver
                val filename = FileUtils.getFileName(contentResolver, uri)
                val requestBody = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                    .toRequestBody("image/png".toMediaType())
                MultipartBody.Part.createFormData("image", filename, requestBody)
            }.getOrNull()
        }

        // Each text field becomes a form part only when non-null; an absent field is passed to the
        // API call as a null part.
        val emailPart =
            body.email?.let { email ->
                MultipartBody.Part.createFormData("email", email)
            }

        val customerNumberPart =
            body.costumerNumber?.let { costumeNumber ->
                MultipartBody.Part.createFormData("customerNumber", costumeNumber)
            }

        val programIdPart =
            body.programId?.let { programId ->
                MultipartBody.Part.createFormData("programId", programId)
            }

        when (val response = _bonusProgramApiService.redeemBonus(
            programIdPart,
            filePart,
            customerNumberPart,
            emailPart
        )) {
            is NetworkResponse.Success -> {
                // After a redemption, the profile is refetched and the bonus list is
                // force-reloaded. Their results are ignored, so a failed refresh still returns
                // success for the redemption, and the refetched profile is not emitted on
                // userProfileFlow.
                fetchProfile()
                fetchBonusList(true)
                return Result.success(response.body)
            }

            is NetworkResponse.ServerError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.NetworkError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.UnknownError -> {
                return Result.failure(Exception())
            }
        }
    }

    suspend fun fetchRedemption(id: String): Result<BonusRedemption> {
        // Redemptions are not cached, so every call goes to the server.
        when (val response = _bonusProgramApiService.getRedemption(id)) {
            is NetworkResponse.Success -> {
                return Result.success(response.body)
            }

            is NetworkResponse.ServerError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.NetworkError -> {
                return Result.failure(Exception())
            }

            is NetworkResponse.UnknownError -> {
                return Result.failure(Exception())
            }
        }
    }
}
