/*
 * Shows the disruptions module's screens in a TestCity built from the disruptions and events Koin
 * modules, handing both navigation services to show. The first test checks that a disruption
 * opened from the list is served without a detail request. The second checks that an uncached id
 * is fetched from the server. The third switches one line's reminder on, goes back, and checks the
 * POST, the stored reminders and the list's reminder count.
 */
package com.talvora.city.module.disruptions

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.talvora.city.module.disruptions.koin.koinTalvoraCityModuleDisruptions
import com.talvora.city.module.events.koin.koinTalvoraCityModuleEvents
import com.talvora.testing.TestCity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import talvora.stubs.city.DisruptionsEndpoints
import com.talvora.city.module.events.EventsModuleNavigationService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class DisruptionsTest {

    private val city = TestCity(koinTalvoraCityModuleDisruptions, koinTalvoraCityModuleEvents)

    @After
    fun close() = city.close()

    /**
     * Each test starts at the given route, with the navigation services of both modules.
     */
    private fun show(route: String) = city.show(route, DisruptionsModuleNavigationService(), EventsModuleNavigationService())

    @Test
    fun `a disruption opens from the list's cache and shows its lines`() {
        val shown = show("disruptions/list")
        shown.screen.waitUntil { shown.screen.has("Umleitung der Linie 5 wegen Stadtfest") && shown.screen.has("Aktive Erinnerungen: 0") }

        shown.screen.click("Umleitung der Linie 5 wegen Stadtfest")
        shown.screen.waitUntil { shown.screen.has("Linie 5, NachtBus N82") }
        assertEquals("disruptions/detail?disruptionId={disruptionId}", shown.route)
        // The absence of a request for id 42 shows the detail was built from the list's data.
        assertTrue(city.server.requests.none { it.path == "/api/v1.0/traffic/disruption/42" })
    }

    @Test
    fun `a disruption that is not cached is fetched by its id`() {
        val shown = show("disruptions/detail?disruptionId=7")
        shown.screen.waitUntil { shown.screen.has("Wegen Gleisarbeiten halten die Linien 1 und 12") }
        // single also checks that disruption 7 was fetched exactly once, and the 200 that it was
        // found.
        assertEquals(200, city.server.requests.single { it.path == "/api/v1.0/traffic/disruption/7" }.status)
    }

    @Test
    fun `switching a bus line on and going back stores the reminder and returns to the list`() {
        val shown = show("disruptions/list")
        shown.screen.waitUntil { shown.screen.has("Aktive Erinnerungen: 0") }
        shown.screen.click("Aktive Erinnerungen: 0")
        shown.screen.waitUntil { shown.screen.has("NachtBus N82") }

        // One switch per line, in the order of the server's list: Linie 1, Linie 5, Linie 12, NachtBus N82.
        val switches = shown.screen.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        // Four switches, one per line; index 1 is Linie 5, whose reminder is later expected as
        // "5".
        assertEquals(4, switches.size)
        switches[1].config[SemanticsActions.OnClick].action!!.invoke()
        shown.screen.idle()

        // Reminders are saved on leaving the screen, so the POST and the confirmation text are
        // checked only after going back.
        shown.activity.onBackPressedDispatcher.onBackPressed()
        shown.screen.waitUntil { shown.route == "disruptions/list" && shown.screen.has("Aktive Erinnerungen: 1") }
        assertTrue(shown.screen.has("Deine Erinnerungen wurden gespeichert."))
        val post = city.server.requests.single { it.path == "/api/v1.0/traffic/disruption/reminder" && it.method == "POST" }
        // Stored reminders are looked up by the device GUID the POST carried; !! fails the test if
        // the request had none.
        assertEquals(listOf("5"), city.server.group<DisruptionsEndpoints>().remindersOf(post.deviceGuid!!))
    }
}
