/*
 * Checks how the scanner SDK refuses licence keys in this test environment. Its init throws
 * LicenseException with LicenseKeyInvalid and leaves the state NotInitialized with an error
 * recorded. A ScanView set up afterwards fails with LicenseNotInitialized somewhere in its cause
 * chain.
 */
package io.anyline2

import android.app.Application
import io.anyline2.core.LicenseException
import io.anyline2.core.license_error_codes
import io.anyline2.init.SdkInitializationState
import io.anyline2.view.ScanView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The scanner SDK's licence check (the native core's stand-in) refuses every key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnylineLicenceTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    @Suppress("DEPRECATION")
    fun `init with any key throws the licence exception and leaves the SDK uninitialized`() {
        val refused = assertThrows(LicenseException::class.java) { AnylineSdk.init("any-key", context) }

        // swigValue gives the number that errorCode() reports for that licence error.
        assertEquals(license_error_codes.LicenseKeyInvalid.swigValue(), refused.errorCode())
        val state = AnylineSdk.currentInitializationState
        assertTrue(state is SdkInitializationState.NotInitialized && state.lastError != null)
    }

    @Test
    @Suppress("DEPRECATION")
    fun `a scan view refuses to create its scan plug-in`() {
        // runCatching swallows the expected refusal, so the ScanView meets an SDK that refused its
        // key.
        runCatching { AnylineSdk.init("any-key", context) }

        val failure = assertThrows(RuntimeException::class.java) { ScanView(context).init("anyline_meter_config.json") }

        // Walks the cause chain until it ends; first() fails the test if no LicenseException is
        // found.
        val refusal = generateSequence<Throwable>(failure) { it.cause }.filterIsInstance<LicenseException>().first()
        assertEquals(license_error_codes.LicenseNotInitialized.swigValue(), refusal.errorCode())
    }
}
