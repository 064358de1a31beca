/*
 * Runs the trip module's screens end to end under Robolectric and checks both what the screen
 * shows and the JSON that reached the city API server. Each test builds a fresh TestCity, shows
 * the trip module's navigation service alongside OtherScreens at a start route, and drives the
 * Compose UI through ComposeScreen's semantics helpers. Routes that lead out of the trip module
 * resolve in the same NavHost, so leaving the module shows up as a route change. The helpers build
 * on one another: pick uses click and type, and the tests compare trip rows through connections.
 */
package com.talvora.module.trip

import android.Manifest
import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvora.module.trip.koin.koinTalvoraCityModuleTrip
import com.talvora.module.trip.ui.widget.TripSearchWidget
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talvora.city.module.location.services.LocationMapService
import talvora.city.sdk.analytics.koin.koinTalvoraCitySdkAnalytics
import talvora.city.trip.services.TripService
import talvora.ui.navigation.NavDeparture
import talvora.ui.navigation.NavTripSearch
import talvora.ui.navigation.services.ModuleNavigationService

/**
 * The plain Application stands in for the app's own class, so TestCity, whose appKoin flag
 * defaults to false, starts Koin itself for every test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripModuleTest {

    /** The places map's camera service (trip detail map) and analytics (widget) come from other modules in the app. */
    private val city = TestCity(
        koinTalvoraCityModuleTrip,
        koinTalvoraCitySdkAnalytics,
        module { single { LocationMapService(androidContext()) } },
    )

    /** The routes the trip screens lead to in other modules, and a home screen with the widget. */
    private class OtherScreens : ModuleNavigationService() {
        // show("home") starts here, on the widget, as the widget test needs.
        override val startDestinationRoute = "home"
        override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
            navGraphBuilder.composable("home") { TripSearchWidget() }
            // The route the trip detail's "Tickets" button is expected to open; plain text is
            // enough, since the test only checks that the route is reached.
            navGraphBuilder.composable("ticketing/handyticket/dashboard") { Text("Ticketshop") }
        }
    }

    /**
     * JUnit builds a new instance, and so a new TestCity with its own server, for each test;
     * closing it ends the activities, stops Koin and stops the server.
     */
    @After
    fun tearDown() = city.close()

    /**
     * The trip module's navigation service comes from Koin, so its nav controller and screens
     * share the test's Koin graph.
     */
    private fun show(start: String) = city.show(start, city.get<TripModuleNavigationService>(), OtherScreens())

    private fun ComposeScreen.type(text: String) {
        // Waits because the input field may only appear after a navigation has finished composing.
        waitUntil { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // Takes the first node that accepts text, so the input screen must show one editable field
        // at a time.
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // SetText replaces the field's whole content at once rather than typing it key by key.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /**
     * Trip rows are told apart by their content descriptions rather than by visible text.
     */
    private fun ComposeScreen.descriptions() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Picks start and destination through the input screen, as a user does. */
    private fun ComposeScreen.pick(field: String, search: String, stop: String) {
        // Opens the input screen for the field labelled, say, "Start".
        click(field)
        type(search)
        // Waits for the search result before clicking it, because the result list is filled from
        // the server's answer.
        waitUntil { has(stop) }
        click(stop)
        // The text "Mein Standort" being gone is taken as the input screen having closed and
        // returned to the search form.
        waitUntil { !has("Mein Standort") }
    }

    /**
     * Only trip rows carry a description starting with this prefix, so icons and other described
     * nodes are left out.
     */
    private fun ComposeScreen.connections() = descriptions().filter { it.startsWith("Eine Verbindung um") }

    @Test
    fun `a search from one stop to another shows the timetable's trips and pages on`() {
        val shown = show("trip/search")
        val screen = shown.screen
        screen.pick("Start", "Markt", "Neubrandenburg, Marktplatz")
        screen.pick("Ziel", "Datzeberg", "Neubrandenburg, Datzeberg")
        screen.waitUntil { screen.connections().isNotEmpty() }

        // bus 2 leaves the Marktplatz at :14, :34 and :54 and needs 12 minutes to the Datzeberg
        val first = screen.connections()
        // For example, "um 10:54, Ankunft um 11:06 mit 0 Umstiegen" matches, with 54 in the
        // departure group and 06 in the arrival group; the list is printed if the check fails.
        assertTrue(first.toString(), first.all { Regex("um \\d\\d:(14|34|54), Ankunft um \\d\\d:(26|46|06) mit 0 Umstiegen").containsMatchIn(it) })
        // The first recorded search request is the one the two picks triggered; its body carries
        // the chosen start.
        val body = city.server.takeRequests("/api/v1.0/trip/search").first().json() as Map<*, *>
        assertEquals("nb:marktplatz", (body["origin"] as Map<*, *>)["identifier"])

        // Scrolls the last scrollable node, the result list, far down so that its "Später" button
        // gets composed; idle then measures the newly added items.
        screen.nodes().last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 5000f)
        screen.idle()
        screen.click("Später")
        // Waiting for a list that differs from the first page keeps the old rows from being taken
        // as the next page.
        screen.waitUntil { screen.connections().isNotEmpty() && screen.connections() != first }
        // The paging request is the last search request sent, and it is marked by the "tripNext"
        // command.
        assertEquals("tripNext", (city.server.takeRequests("/api/v1.0/trip/search").last().json() as Map<*, *>)["command"])
    }

    @Test
    fun `an unknown stop name finds nothing`() {
        val screen = show("trip/search").screen
        screen.click("Ziel")
        screen.type("Hafenstraße")
        // Waits until the location search has actually been sent, so the empty result is not just
        // a search that has not run yet.
        screen.waitUntil { city.server.takeRequests("/api/v1.0/location/search").isNotEmpty() }
        screen.idle()
        // No result row names the city, and the hint text below is still shown.
        assertFalse(screen.texts().toString(), screen.has("Neubrandenburg"))
        assertTrue(screen.has("Gib eine Haltestelle"))
    }

    @Test
    fun `a trip with a change shows its partial routes and opens the ticket shop`() {
        val shown = show("trip/search")
        val screen = shown.screen
        screen.pick("Start", "Lindenberg", "Neubrandenburg, Lindenberg Süd")
        screen.pick("Ziel", "Datzeberg", "Neubrandenburg, Datzeberg")
        // A connection with one change only comes from this start and destination pair.
        screen.waitUntil { screen.connections().any { it.endsWith("mit 1 Umstiegen") } }

        // click falls back to content descriptions, so the row is clicked through its full
        // description.
        screen.click(screen.connections().first { it.endsWith("mit 1 Umstiegen") })
        screen.waitUntil { screen.has("Nach Neubrandenburg, Datzeberg") }
        assertTrue(screen.has("Von Neubrandenburg, Lindenberg Süd"))
        assertTrue(screen.texts().toString(), screen.has("1 Umstiege"))

        screen.click("Tickets")
        // The Tickets button leaves the trip module for the route OtherScreens registers.
        screen.waitUntil { shown.route == "ticketing/handyticket/dashboard" }
    }

    @Test
    fun `transport types switched off in the settings are left out of the next search`() {
        // Opens the settings screen directly instead of reaching it through the search form.
        val shown = show("trip/search/settings")
        val screen = shown.screen
        // the check box in the row titled "Zug"
        val row = screen.nodes().filter { n -> n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Zug" } == true } }
        // The check box is taken to be the first clickable child of that row.
        val box = row.flatMap { it.children }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        box.config[SemanticsActions.OnClick].action!!.invoke()
        val service = city.get<TripService>()
        // Waits until the setting is stored in TripService before leaving, so the next search sees
        // it.
        screen.waitUntil { service.getClientSettings()?.isTrainPreferred == false }

        shown.nav.navigate("trip/search")
        screen.waitUntil { screen.has("Verbindungsauskunft") }
        screen.pick("Start", "Markt", "Neubrandenburg, Marktplatz")
        screen.pick("Ziel", "Stargard", "Burg Stargard, Bahnhof")
        screen.waitUntil { city.server.requests.any { it.path == "/api/v1.0/trip/search" } }
        val search = city.server.takeRequests("/api/v1.0/trip/search").first()
        val body = search.json() as Map<*, *>
        // Reads settings.preferredTransportType.includedTypes from the request body.
        val types = ((body["settings"] as Map<*, *>)["preferredTransportType"] as Map<*, *>)["includedTypes"] as List<*>
        assertFalse(types.toString(), "trainRegional" in types)
        assertTrue(types.toString(), "bus" in types)

        // Only the RB 12 reaches Burg Stargard: the answer holds no trips, and once the search's
        // spinner is gone the screen shows the no-result state.
        assertEquals(200, search.status)
        screen.waitUntil { screen.has("Keine Verbindungen") }
        assertTrue(screen.connections().toString(), screen.connections().isEmpty())
    }

    @Test
    fun `departures near the own position open a departure's stop sequence`() {
        // The departure screen needs the fine location permission before it can search near the
        // device.
        shadowOf(city.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val shown = show("trip/search")
        shown.nav.navigate(NavDeparture)
        val screen = shown.screen
        // A typed route's pattern contains the class name, so the route is matched with contains.
        screen.waitUntil { shown.route?.contains("NavDeparture") == true }
        screen.waitUntil { screen.has("Neubrandenburg, Marktplatz") && screen.has("Neubrandenburg, Bahnhof") }
        val body = city.server.takeRequests("/api/v1.0/departure").first().json() as Map<*, *>
        // The departure request carries the device's latitude.
        assertEquals(53.557, ((body["coordinate"] as Map<*, *>)["latitude"] as Number).toDouble(), 1e-6)

        screen.click("Neubrandenburg, Marktplatz")
        // Clicking a stop lists its departures by direction.
        screen.waitUntil { screen.has("Richtung Neubrandenburg, Datzeberg") }
        screen.click("Richtung Neubrandenburg, Datzeberg")
        // Opening a departure shows its line and the stops it passes.
        screen.waitUntil { screen.has("Bus 2") }
        assertTrue(screen.texts().toString(), screen.has("Neubrandenburg, Oststadt"))
    }

    @Test
    fun `a destination handed to the search route is searched from the chosen start`() {
        val shown = show("trip/search")
        // The destination comes in as route arguments, so only the start has to be picked.
        shown.nav.navigate(NavTripSearch(destinationName = "Datzeberg", destinationLat = 53.5705, destinationLng = 13.2920))
        val screen = shown.screen
        screen.waitUntil { screen.has("Datzeberg") }
        screen.pick("Start", "Markt", "Neubrandenburg, Marktplatz")
        // Trips appearing once only the start is picked show that the handed-over destination was
        // used.
        screen.waitUntil { screen.connections().isNotEmpty() }
    }

    @Test
    fun `the widget opens the search at its start field and tracks the view`() {
        val shown = show("home")
        // The widget's start button opens the input screen of the trip search.
        shown.screen.click("Start auswählen")
        // The route is compared with its pattern, placeholder included.
        shown.screen.waitUntil { shown.route == "trip/search/input/{inputType}" }
        // The widget sends an OPEN_VIEW tracking event for the "trips" module, which the server
        // records.
        shown.screen.waitUntil { city.server.trackingEvents().any { it["module"] == "trips" && it["action"] == "OPEN_VIEW" } }
    }
}
