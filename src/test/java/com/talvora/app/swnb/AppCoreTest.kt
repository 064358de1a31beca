/*
 * Runs the app's MainActivity under Robolectric against a TestCity with the app's Koin and checks
 * behaviour from start to finish. The first test publishes a newer release to a local distribution
 * server and points the app at that server through package metadata. It then starts the activity
 * and waits for a ping, a push registration, the update dialog, and the routes reached by a deep
 * link and by a push-tap intent. The second test sends one tracking event through the analytics
 * client and reads it back from the server. The TestCity is closed after each test.
 */
package com.talvora.app.swnb

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.talvora.app.swnb.core.MainActivity
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.stubs.distribution.distributionServer
import com.talvora.city.services.TalvoraCity

@RunWith(RobolectricTestRunner::class)
class AppCoreTest {

    private val city = TestCity(appKoin = true)

    @After
    fun stop() = city.close()

    @Test
    fun `the app starts, pings, registers its push token, reports a newer build, and deep links and push taps reach their routes`() {
        val distribution = distributionServer().start(0)
        try {
            // Build 560 and version 5.6.0 are published so that the update dialog later has a
            // version to show; the server must answer 201 to accept the release.
            val publish = Request.Builder().url("${distribution.baseUrl}api/v1/apps/403/releases")
                .post("""{"build":560,"version":"5.6.0","downloadUrl":"${distribution.baseUrl}download"}""".toRequestBody("application/json".toMediaType()))
                .build()
            OkHttpClient().newCall(publish).execute().use { assertEquals(201, it.code) }
            val pm = city.app.packageManager
            val info = pm.getPackageInfo(city.app.packageName, PackageManager.GET_META_DATA)
            // The server URL is written into the app's metadata and the package is reinstalled
            // before the activity is built, so the app finds this distribution server when it
            // starts.
            info.applicationInfo!!.metaData.putString("com.galdebex.libs.distribution.SERVER_URL", distribution.baseUrl)
            shadowOf(pm).installPackage(info)

            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(city.app, MainActivity::class.java)).setup()
            val screen = ComposeScreen(controller.get())
            screen.idle()
            assertEquals("app", city.get<NavigationService>().navControllerApp?.currentDestination?.route)
            screen.waitUntil { city.server.pings().isNotEmpty() && city.server.pushRegistrations().isNotEmpty() }
            assertTrue(city.server.pushRegistrations().values.first().token.startsWith("fcm-"))

            // The dialog appears some time after startup, so the test waits for it before reading
            // the message, then dismisses it before the intents that follow.
            screen.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertTrue(dialog.message.toString(), dialog.message.contains("5.6.0"))
            ShadowAlertDialog.getLatestAlertDialog().dismiss()

            fun appRoute() = city.get<NavigationService>().navControllerApp?.currentDestination?.route
            // Delivers an intent to the running activity the way Android does for a resumed one:
            // pause, new intent, resume.
            fun open(intent: Intent) {
                controller.pause()
                controller.newIntent(intent)
                controller.resume()
            }
            open(Intent(Intent.ACTION_VIEW, Uri.parse("swnb://app/tickets")))
            screen.waitUntil { appRoute() == "ticketing/handyticket/dashboard" }

            // A push tap arrives as an intent whose data is the default deep link, with extras
            // that name the target and carry an empty JSON payload; the expected route is the
            // garbage list.
            open(
                Intent(city.app, MainActivity::class.java)
                    .setData(Uri.parse("swnb://app/default"))
                    .putExtra("PUSH_TARGET", "garbage_reminder")
                    .putExtra("PUSH_VALUE", "{}")
            )
            screen.waitUntil { appRoute() == "garbage/list" }
        } finally {
            distribution.stop()
        }
    }

    @Test
    fun `a tracking event arrives at the server`() = runBlocking {
        val event = TrackingEvent("home", TrackingType.OPEN_TAB, mapOf("tab" to "home"))
        // getOrThrow makes a failed send fail here, instead of surfacing later as an empty store.
        city.get<TalvoraCity>().talvoraAnalytics.analytics.sendTrackingEvent(event).getOrThrow()
        // single also checks that exactly one event was stored, not only that the right one
        // exists.
        val stored = city.server.trackingEvents().single()
        assertEquals("home", stored["module"])
        assertEquals("OPEN_TAB", stored["action"])
    }
}
