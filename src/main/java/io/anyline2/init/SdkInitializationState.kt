/*
 * Models the SDK's initialization lifecycle as in progress, initialized, or not initialized with
 * the last error. Initialized can also report the license expiry. It reads the license string held
 * by the LicenseCheck singleton, parses its valid field as a yyyy-MM-dd date, and turns each
 * failure along the way into a LicenseException with a matching error code.
 */
package io.anyline2.init

import io.anyline2.core.LicenseCheck
import io.anyline2.core.LicenseException
import io.anyline2.core.license_error_codes

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

sealed class SdkInitializationState {
    object InProgress : SdkInitializationState()
    object Initialized : SdkInitializationState() {
        /**
         * @return the expiry date parsed from the initialized license
         * @throws [LicenseException] if the SDK is not initialized or the license information cannot be parsed.
         */
        @Throws(LicenseException::class)
        fun getExpiryDate(): Date {
            // Checks the singleton first, so an uninitialized license fails with
            // LicenseNotInitialized instead of a parse error.
            if (!LicenseCheck.getInstance().isInitialized) {
                throw LicenseException(license_error_codes.LicenseNotInitialized.swigValue(), license_error_codes.LicenseNotInitialized.toString())
            } else {
                try {
                    val licenseString = LicenseCheck.getInstance().licenseString
                    // optString maps a missing valid field to an empty string, which is then
                    // reported as LicenseKeyInvalid.
                    val valid = JSONObject(licenseString).optString("valid", "")
                    if (valid.isEmpty()) {
                        throw LicenseException(license_error_codes.LicenseKeyInvalid.swigValue(), license_error_codes.LicenseKeyInvalid.toString())
                    } else {
                        return SimpleDateFormat("yyyy-MM-dd").parse(valid)!!
                    }
                } catch (jsonException: JSONException) {
                    // Malformed license JSON is reported as LicenseKeyInvalid, the same code an
                    // unparseable date gets below.
                    throw LicenseException(license_error_codes.LicenseKeyInvalid.swigValue(), license_error_codes.LicenseKeyInvalid.toString())
                } catch (parseException: ParseException) {
                    throw LicenseException(license_error_codes.LicenseKeyInvalid.swigValue(), license_error_codes.LicenseKeyInvalid.toString())
                }
            }
        }
    }
    data class NotInitialized(
        val lastError: SdkInitializationError?
    ): SdkInitializationState()
}
