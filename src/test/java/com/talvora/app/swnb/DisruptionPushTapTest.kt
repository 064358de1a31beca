/*
 * Starts MainActivity directly from a push-tap intent for disruption 42 and waits for its title.
 * It then delivers the same intent with an empty JSON payload and checks that the app stays on the
 * disruption detail destination.
 */
package com.talvora.app.swnb

import android.content.Intent
import android.net.Uri
import com.talvora.app.swnb.core.MainActivity
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A push tap on a traffic disruption, through App, MainActivity and the app's NavigationService. */
@RunWith(RobolectricTestRunner::class)
class DisruptionPushTapTest {

    private val city = TestCity(appKoin = true)

    @After
    fun stop() = city.close()

    @Test
    fun `a disruption opens from a push-tap intent, a payload without id crashes nothing`() {
        val tap = Intent(city.app, MainActivity::class.java)
            .setData(Uri.parse("swnb://app/default"))
            .putExtra("PUSH_TARGET", "trafficDisruption")
            .putExtra("PUSH_VALUE", """{"id":"42"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val screen = ComposeScreen(controller.get())
        screen.waitUntil { screen.has("Umleitung der Linie 5 wegen Stadtfest") }
        val nav = city.get<NavigationService>().navControllerApp!!
        // currentDestination.route is the pattern with its placeholder, not the filled-in id.
        org.junit.Assert.assertEquals("disruptions/detail?disruptionId={disruptionId}", nav.currentDestination?.route)

        controller.pause()
        // The copy keeps the data and PUSH_TARGET; only the payload changes, to one with no id.
        controller.newIntent(Intent(tap).putExtra("PUSH_VALUE", "{}"))
        controller.resume()
        screen.idle()
        // Still the same destination: the payload without an id neither crashes the app nor
        // navigates it away.
        org.junit.Assert.assertEquals("disruptions/detail?disruptionId={disruptionId}", nav.currentDestination?.route)
    }
}
