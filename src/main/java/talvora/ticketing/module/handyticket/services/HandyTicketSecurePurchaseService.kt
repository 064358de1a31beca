/*
 * Keeps a purchase-confirmation flag in private shared preferences, checks whether the device
 * offers any biometric or lock-screen credential, and shows a BiometricPrompt as a suspending
 * call. No method throws to its caller: each catches any Throwable and returns it as a failed
 * Result. The only exception is the FragmentActivity cast in authenticate, which happens before
 * any result exists. The setter and getter share one preferences name and key.
 */
package talvora.ticketing.module.handyticket.services

import android.app.KeyguardManager
import android.content.Context

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import talvora.libs.utils.PrefsUtils

import java.util.concurrent.Executor

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HandyTicketSecurePurchaseService(private val context: Context) {
    /**
     * Preferences file name that setSecurePurchases hands to PrefsUtils and isSecurePurchases
     * opens directly.
     */
    private val DEFAULT_PREFS_TAG = "SWNB_DEFAULT_PREFS"
    private val KEY_CONFIRM_PURCHASES = "CONFIRM_PURCHASES"

    /**
     * Any exception from PrefsUtils.save comes back as Result.failure rather than being thrown.
     */
    fun setSecurePurchases(confirmPurchase: Boolean): Result<Unit> {
        return try {
            PrefsUtils.save(context, KEY_CONFIRM_PURCHASES, confirmPurchase, DEFAULT_PREFS_TAG)
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    fun isSecurePurchases(): Result<Boolean> {
        return try {
            val prefs = context.getSharedPreferences(DEFAULT_PREFS_TAG, Context.MODE_PRIVATE)
            // A missing key reads as false, so confirmation stays off until true has been saved.
            val secure = prefs.getBoolean(KEY_CONFIRM_PURCHASES, false)
            Result.success(secure)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    /**
     * Succeeds if at least one of four checks passes. For example, a device with a PIN but no
     * enrolled fingerprint fails both biometric checks but passes isDeviceSecure, so the result is
     * success.
     */
    fun deviceHasSecureOptions(): Result<Unit> {
        return try {
            val biometricManager = BiometricManager.from(context)

            val biometricString =
                (biometricManager.canAuthenticate(BIOMETRIC_STRONG) == BIOMETRIC_SUCCESS)
            val biometricWeak =
                (biometricManager.canAuthenticate(BIOMETRIC_WEAK) == BIOMETRIC_SUCCESS)
            val deviceCredential =
                (biometricManager.canAuthenticate(
                    DEVICE_CREDENTIAL
                ) == BIOMETRIC_SUCCESS)

            // isDeviceSecure is true when a PIN, pattern or password protects the lock screen.
            val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val isPassword: Boolean = km.isDeviceSecure

            val hasOption = (biometricString || biometricWeak || deviceCredential || isPassword)

            if (!hasOption) {
                Result.failure(Exception("None secure option is available (biometricString, biometricWeak, deviceCredential, password, pattern, pin)"))
            } else {
                Result.success(Unit)
            }

        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    /**
     * The context parameter shadows the class's context, and only it is used below. It must be a
     * FragmentActivity. Callbacks arrive on the main executor.
     */
    suspend fun authenticate(context: Context, title: String, subtitle: String): Result<Unit> =
        suspendCoroutine { cont ->
            val executor: Executor = ContextCompat.getMainExecutor(context)
            // The cast throws for a non-activity context before any prompt is shown.
            val activity: FragmentActivity = context as FragmentActivity

            // The prompt can report several outcomes (e.g. a failed attempt followed by
            // an error or success); only the first one resumes the coroutine.
            var resumed = false
            fun finish(result: Result<Unit>) {
                if (resumed) return
                resumed = true
                cont.resume(result)
            }

            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    finish(Result.success(Unit))
                }

                // A rejected attempt, such as an unrecognised fingerprint, does not close the
                // prompt. Even so, this first rejection already resumes the coroutine with
                // failure, and later outcomes are ignored.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    finish(Result.failure(Exception("onAuthenticationFailed")))
                }

                // Covers cancellation and lockout as well. The code and message are kept in the
                // exception text.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    finish(Result.failure(Exception("onAuthenticationError Code:$errorCode Message:$errString")))
                }
            }

            val biometricPrompt = BiometricPrompt(activity, executor, callback)

            // Because DEVICE_CREDENTIAL is allowed, no negative button is set. The user can fall
            // back to PIN, pattern or password inside the prompt.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setAllowedAuthenticators(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG or
                            BiometricManager.Authenticators.DEVICE_CREDENTIAL or
                            BiometricManager.Authenticators.BIOMETRIC_WEAK
                )
                .build()

            // This returns immediately, and the coroutine stays suspended until a callback calls
            // finish.
            biometricPrompt.authenticate(promptInfo)
        }

}
