package com.talvora.app.swnb

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.material3.Text
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvora.app.swnb.core.MainActivity
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.libs.push.fcm.koin.koinTalvoraCityModulePushNotification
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
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import talvora.city.sdk.analytics.koin.koinTalvoraCitySdkAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.stubs.distribution.distributionServer
import talvora.ui.navigation.services.ModuleNavigationService
import com.talvora.city.services.TalvoraCity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppCoreTest {

    /** Stands in for the feature modules: each route shows its own name. */
    private class RoutesNavigationService(private vararg val routes: String) : ModuleNavigationService() {
        override val startDestinationRoute = routes.first()
        override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
            routes.forEach { route -> navGraphBuilder.composable(route) { Text("Ziel $route") } }
        }
    }

    private val routes = RoutesNavigationService("garbage/list", "ticketing/handyticket/dashboard", "disruptions/list")
    private val city = TestCity(
        koinTalvoraCityModulePushNotification,
        koinTalvoraCitySdkAnalytics,
        module { single { NavigationService(androidContext(), listOf(routes), get()) } },
    )

    @After
    fun stop() = city.close()

    @Test
    fun `the app starts, pings, registers its push token, reports a newer build, and deep links and push taps reach their routes`() {
        val distribution = distributionServer().start(0)
        try {
            val publish = Request.Builder().url("${distribution.baseUrl}api/v1/apps/403/releases")
                .post("""{"build":560,"version":"5.6.0","downloadUrl":"${distribution.baseUrl}download"}""".toRequestBody("application/json".toMediaType()))
                .build()
            OkHttpClient().newCall(publish).execute().use { assertEquals(201, it.code) }
            val pm = city.app.packageManager
            val info = pm.getPackageInfo(city.app.packageName, PackageManager.GET_META_DATA)
            info.applicationInfo!!.metaData.putString("com.galdebex.libs.distribution.SERVER_URL", distribution.baseUrl)
            shadowOf(pm).installPackage(info)

            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(city.app, MainActivity::class.java)).setup()
            val screen = ComposeScreen(controller.get())
            screen.idle()
            assertEquals("app", city.get<NavigationService>().navControllerApp?.currentDestination?.route)
            screen.waitUntil { city.server.pings().isNotEmpty() && city.server.pushRegistrations().isNotEmpty() }
            assertTrue(city.server.pushRegistrations().values.first().token.startsWith("fcm-"))

            screen.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertTrue(dialog.message.toString(), dialog.message.contains("5.6.0"))
            ShadowAlertDialog.getLatestAlertDialog().dismiss()

            fun open(intent: Intent) {
                controller.pause()
                controller.newIntent(intent)
                controller.resume()
            }
            open(Intent(Intent.ACTION_VIEW, Uri.parse("swnb://app/tickets")))
            screen.waitUntil { screen.has("Ziel ticketing/handyticket/dashboard") }

            open(
                Intent(city.app, MainActivity::class.java)
                    .setData(Uri.parse("swnb://app/default"))
                    .putExtra("PUSH_TARGET", "garbage_reminder")
                    .putExtra("PUSH_VALUE", "{}")
            )
            screen.waitUntil { screen.has("Ziel garbage/list") }
        } finally {
            distribution.stop()
        }
    }

    @Test
    fun `a tracking event arrives at the server`() = runBlocking {
        val event = TrackingEvent("home", TrackingType.OPEN_TAB, mapOf("tab" to "home"))
        city.get<TalvoraCity>().talvoraAnalytics.analytics.sendTrackingEvent(event).getOrThrow()
        val stored = city.server.trackingEvents().single()
        assertEquals("home", stored["module"])
        assertEquals("OPEN_TAB", stored["action"])
    }
}
