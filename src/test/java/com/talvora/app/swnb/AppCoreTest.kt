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

    private fun start(intent: Intent = Intent(city.app, MainActivity::class.java)): ComposeScreen {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return ComposeScreen(activity).also { it.idle() }
    }

    @Test
    fun `the app starts, pings the server and registers its push token`() {
        val screen = start()
        assertEquals("app", city.get<NavigationService>().navControllerApp?.currentDestination?.route)
        screen.waitUntil { city.server.pings().isNotEmpty() && city.server.pushRegistrations().isNotEmpty() }
        assertTrue(city.server.pushRegistrations().values.first().token.startsWith("fcm-"))
    }

    @Test
    fun `a deep link and a push tap reach their routes`() {
        val link = start(Intent(Intent.ACTION_VIEW, Uri.parse("swnb://app/tickets")))
        link.waitUntil { link.has("Ziel ticketing/handyticket/dashboard") }

        val push = Intent(city.app, MainActivity::class.java)
            .setData(Uri.parse("swnb://app/default"))
            .putExtra("PUSH_TARGET", "garbage_reminder")
            .putExtra("PUSH_VALUE", "{}")
        val tapped = start(push)
        tapped.waitUntil { tapped.has("Ziel garbage/list") }
    }

    @Test
    fun `a tracking event arrives at the server`() = runBlocking {
        val event = TrackingEvent("home", TrackingType.OPEN_TAB, mapOf("tab" to "home"))
        city.get<TalvoraCity>().talvoraAnalytics.analytics.sendTrackingEvent(event).getOrThrow()
        val stored = city.server.trackingEvents().single()
        assertEquals("home", stored["module"])
        assertEquals("OPEN_TAB", stored["action"])
    }

    @Test
    fun `a newer build on the distribution server is reported`() {
        val distribution = distributionServer().start(0)
        try {
            val request = Request.Builder().url("${distribution.baseUrl}api/v1/apps/403/releases")
                .post("""{"build":560,"version":"5.6.0","downloadUrl":"${distribution.baseUrl}download"}""".toRequestBody("application/json".toMediaType()))
                .build()
            OkHttpClient().newCall(request).execute().use { assertEquals(201, it.code) }

            val pm = city.app.packageManager
            val info = pm.getPackageInfo(city.app.packageName, PackageManager.GET_META_DATA)
            info.applicationInfo!!.metaData.putString("com.galdebex.libs.distribution.SERVER_URL", distribution.baseUrl)
            shadowOf(pm).installPackage(info)

            val screen = start()
            screen.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertTrue(dialog.message.toString(), dialog.message.contains("5.6.0"))
        } finally {
            distribution.stop()
        }
    }
}
