/*
 * Stores the bonus program login tokens and the user's profile as separate key-value entries,
 * using the inherited save, load and delete helpers with the keys in the companion object. Saving
 * splits a profile into one key per field and skips optional fields that are null. Loading takes
 * the first value of each field's flow and rebuilds the profile from them. Tokens and profile are
 * written and cleared independently of each other.
 */
package talvora.city.bonus_program.services.data

import android.content.Context

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.talvora.libs.persistance.datastore.DataStoreService

import talvora.city.bonus_program.models.BonusProgramProfile
import talvora.city.bonus_program.models.BonusRedemptionCount

import java.time.ZonedDateTime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class BonusProgramDataStore(private val context: Context) : DataStoreService(context, "BonusProgramDataStore") {
    private companion object {
        val JWT_KEY = stringPreferencesKey("login_jwt")
        val REFRESH_TOKEN_KEY = stringPreferencesKey("login_refresh_token")

        val PROFILE_FIRST_NAME_KEY = stringPreferencesKey("profile_first_name")
        val PROFILE_LAST_NAME_KEY = stringPreferencesKey("profile_last_name")
        val PROFILE_CUSTOMER_NUMBER_KEY = stringPreferencesKey("profile_customer_number")
        val PROFILE_DATE_OF_BIRTH_KEY = stringPreferencesKey("profile_date_of_birth")
        val PROFILE_REDEMPTIONS_REDEEMED_KEY = intPreferencesKey("profile_redemptions_redeemed")
        val PROFILE_REDEMPTIONS_TOTAL_KEY = intPreferencesKey("profile_redemptions_total")
        val PROFILE_EMAIL_KEY = stringPreferencesKey("profile_email")
    }

    suspend fun saveJWT(jwt: String, refreshToken: String) {
        save(JWT_KEY, jwt)
        save(REFRESH_TOKEN_KEY, refreshToken)
    }

    /**
     * A null optional field is skipped, not removed, so an earlier value under that key stays
     * until deleteProfile runs.
     */
    suspend fun saveProfile(profile: BonusProgramProfile) {
        saveFirstName(profile.firstName)
        saveLastName(profile.lastName)
        saveDateOfBirth(profile.birthday)
        saveCustomerNumber(profile.customerNumber)
        saveEmail(profile.email)
        saveRedemptions(profile.redemption)
    }

    suspend fun loadJWT(): String? = load(JWT_KEY).first()
    suspend fun loadRefreshToken(): String? = load(REFRESH_TOKEN_KEY).first()
    /**
     * Returns null unless first name, last name and redeemed count are all present; a missing
     * birthday, email or customer number is passed on as null.
     */
    suspend fun loadProfile(): BonusProgramProfile? {
        val firstName = loadFirstName().first()
        val lastName = loadLastName().first()
        val customerNumber = loadCustomerNumber().first()
        val email = loadEmail().first()
        val birthday = loadDateOfBirth().first()
        val redemptions = loadRedemptions().first()
        if(null != firstName && null != lastName && null != redemptions) {
            return BonusProgramProfile(
                firstName = firstName,
                lastName = lastName,
                birthday = birthday,
                email = email,
                customerNumber = customerNumber,
                redemption = redemptions
            )
        }
        return null
    }

    suspend fun deleteProfile() {
        delete(PROFILE_FIRST_NAME_KEY)
        delete(PROFILE_LAST_NAME_KEY)
        delete(PROFILE_CUSTOMER_NUMBER_KEY)
        delete(PROFILE_DATE_OF_BIRTH_KEY)
        delete(stringPreferencesKey("profile_redemptions_redeemed"))
        delete(stringPreferencesKey("profile_redemptions_total"))
        delete(PROFILE_EMAIL_KEY)
    }

    /**
     * Removes only the tokens; profile entries remain.
     */
    suspend fun deleteJWT() {
        delete(JWT_KEY)
        delete(REFRESH_TOKEN_KEY)
    }

    private suspend fun saveFirstName(firstName: String) {
        save(PROFILE_FIRST_NAME_KEY, firstName)
    }

    private suspend fun saveLastName(lastName: String) {
        save(PROFILE_LAST_NAME_KEY, lastName)
    }

    /**
     * A null argument writes nothing and leaves any stored customer number as it was.
     */
    suspend fun saveCustomerNumber(customerNumber: String?) {
        if(null != customerNumber) {
            save(PROFILE_CUSTOMER_NUMBER_KEY, customerNumber)
        }
    }

    suspend fun saveEmail(email: String?) {
        if(null != email) {
            save(PROFILE_EMAIL_KEY, email)
        }
    }

    /**
     * Stored via toString(), which ZonedDateTime.parse in loadDateOfBirth reads back.
     */
    suspend fun saveDateOfBirth(dateOfBirth: ZonedDateTime?) {
        if(null != dateOfBirth) {
            save(PROFILE_DATE_OF_BIRTH_KEY, dateOfBirth.toString())
        }
    }

    private suspend fun saveRedemptions(redemptions: BonusRedemptionCount) {
        save(PROFILE_REDEMPTIONS_REDEEMED_KEY, redemptions.redeemed)
        // A null total is stored as -1, so after saving and loading, total comes back as -1, not
        // null.
        save(PROFILE_REDEMPTIONS_TOTAL_KEY, redemptions.total ?: -1)
    }

    private fun loadFirstName() = load(PROFILE_FIRST_NAME_KEY)
    private fun loadLastName() = load(PROFILE_LAST_NAME_KEY)
    /**
     * Returns the flow itself, so callers can collect updates or take first().
     */
    fun loadCustomerNumber() = load(PROFILE_CUSTOMER_NUMBER_KEY)
    fun loadEmail() = load(PROFILE_EMAIL_KEY)

    /**
     * Example: with a stored date, the flow emits the parsed date and then null, and first()
     * returns the date; with no date stored, it emits only null.
     */
    private fun loadDateOfBirth()  = flow<ZonedDateTime?> {
        val value = load(PROFILE_DATE_OF_BIRTH_KEY).first()
        if(null != value) {
            emit(ZonedDateTime.parse(value))
        }
        // Trailing null so that first() never fails on a missing date
        emit(null)
    }

    /**
     * The redeemed count alone decides whether a count exists: without it the result is null even
     * if a total was stored; with it, the total is passed through as read, including -1.
     */
    private suspend fun loadRedemptions() = flow<BonusRedemptionCount?> {
        val red = load(PROFILE_REDEMPTIONS_REDEEMED_KEY).first()
        val tot = load(PROFILE_REDEMPTIONS_TOTAL_KEY).first()
        if(null != red) {
            emit(BonusRedemptionCount(redeemed = red, total = tot))
        } else {
            emit(null)
        }
    }
}
