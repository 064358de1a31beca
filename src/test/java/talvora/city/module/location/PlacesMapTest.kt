/*
 * Exercises the location module's map dashboard, search, place details, favourites and widgets
 * against the test server. One TestCity is built per test instance with the location, traffic,
 * trip and analytics modules, and tearDown closes it. show starts the host at a given route with
 * the location navigation service, an optional HostRoute widget and a small TripSearch graph. The
 * tests act through Compose semantics helpers. They then check both the screen text and what the
 * server recorded, such as request bodies, request counts and tracking events.
 */
package talvora.city.module.location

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
import androidx.navigation.toRoute
import com.talvora.module.trip.koin.koinTalvoraCityModuleTrip
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talvora.city.module.HostRoute
import talvora.city.module.location.koin.koinTalvoraCityModuleLocation
import talvora.city.module.location.services.LocationFavoriteService
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.module.location.ui.widgets.LocationWidget
import talvora.city.module.location.ui.widgets.favorites.LocationFavoritesWidget
import talvora.city.module.traffic.koin.koinTalvoraCityModuleTraffic
import talvora.city.sdk.analytics.koin.koinTalvoraCitySdkAnalytics
import talvora.ui.navigation.NavLocationDetail
import talvora.ui.navigation.NavTripSearch
import talvora.ui.navigation.services.ModuleNavigationService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1600dp-h2000dp")
class PlacesMapTest {

    /**
     * The dashboard shows the network plans widget; the detail view model fetches a stop's
     * departures through the trip SDK; "Verbindung" tracks through analytics.
     */
    private val city = TestCity(koinTalvoraCityModuleLocation, koinTalvoraCityModuleTraffic, koinTalvoraCityModuleTrip, koinTalvoraCitySdkAnalytics)

    /** The trip search, where "Verbindung" leads, as the trip module would show it. */
    private class TripSearch : ModuleNavigationService() {
        // The service's start route; the graph below adds only the NavTripSearch destination.
        override val startDestinationRoute = "trip/search"
        override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
            // Shows the destination name read from the typed route, so a test can tell by plain
            // text where "Verbindung" led.
            navGraphBuilder.composable<NavTripSearch> { Text("Verbindung nach ${it.toRoute<NavTripSearch>().destinationName}") }
        }
    }

    /**
     * Closes the city shared by the test instance, which plays the role that use plays in the
     * other test classes.
     */
    @After
    fun tearDown() = city.close()

    /**
     * The location service comes from the city's Koin, so the map and favourite services the tests
     * read with city.get are the ones the screen uses.
     */
    private fun show(start: String, host: HostRoute = HostRoute()) =
        city.show(start, city.get<LocationModuleNavigationService>(), host, TripSearch())

    private fun ComposeScreen.type(text: String) {
        // Types into the first node that accepts SetText, which on the dashboard is the search
        // field; no label is matched.
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Clicks the button around the icon described as [description]. */
    private fun ComposeScreen.clickIcon(description: String) {
        // Starts at the first node whose content description contains the text and climbs to the
        // nearest ancestor with OnClick; parent!! throws if the root is reached without one.
        var node = nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * The dashboard counts as loaded once both the parking and car-sharing chips show.
     */
    private fun ComposeScreen.openDashboard() = waitUntil { has("Parken") && has("Carsharing") }

    @Test
    fun `the dashboard puts every place on the map and lists its categories`() {
        val screen = show("location/dashboard").screen
        screen.openDashboard()
        listOf("Meine Favoriten", "Haltestellen", "Busse live", "E-Scooter", "Familie", "Veranstaltungsorte").forEach {
            assertTrue(it, screen.has(it))
        }
        // Marker identifiers carry a category prefix; the count of 16 ties this test to the
        // server's place data.
        val markers = city.get<LocationMapService>().markerState.value.map { it.identifier }
        assertEquals(16, markers.size)
        assertTrue(markers.toString(), markers.containsAll(listOf("parking:bahnhof", "nb:marktplatz", "live:bus-2-0815", "carsharing:friedlaender-tor")))

        // the car-sharing chip lists the server's stations
        screen.click("Carsharing")
        screen.waitUntil { screen.has("Carsharing Friedländer Tor") }
        // The last POST to the location endpoint is the chip's query, and its JSON body must name
        // the carsharing category.
        assertEquals("carsharing", (city.server.takeRequests("/api/v1.0/location", "POST").last().json() as Map<*, *>)["category"])
    }

    @Test
    fun `a search finds places by part of their name and says when none match`() {
        val screen = show("location/dashboard").screen
        screen.openDashboard()
        // The query is lowercase while the matching name is capitalised, so the search must ignore
        // case when it matches part of a name.
        screen.type("bahn")
        screen.waitUntil { screen.has("Parkplatz am Bahnhof") }
        // the map's search leaves stops to the trip search
        assertFalse(screen.has("Neubrandenburg, Bahnhof"))
        // The search request's categories must leave out transportStop, which is why the stop with
        // the same word in its name stays hidden.
        val categories = (city.server.takeRequests("/api/v1.0/location/search").last().json() as Map<*, *>)["categories"] as List<*>
        assertFalse(categories.toString(), "transportStop" in categories)

        // A query that matches no place must show the empty message and drop the previous results.
        screen.type("Hafenstraße")
        screen.waitUntil { screen.has("Keine Orte gefunden.") }
        assertFalse(screen.has("Parkplatz am Bahnhof"))
    }

    @Test
    fun `a parking lot opened by its link shows its spaces and opening hours and goes back to the parking list`() {
        val shown = show("location/dashboard")
        val screen = shown.screen
        // Navigates straight to the detail route, as a link would, with the place identifier and
        // its category.
        shown.nav.navigate(NavLocationDetail("parking:marktplatz-center", "parking"))
        screen.waitUntil { screen.has("Weitere Informationen") }
        assertTrue(screen.has("Parkhaus Marktplatz-Center"))
        assertTrue(screen.has("Parkplätze 137/400"))
        // All three texts come from the lot's opening hours in the server data.
        assertTrue(screen.has("Montag") && screen.has("07:00 - 21:00") && screen.has("08:00 - 18:00"))

        // Going back from a detail opened directly lands on the parking list, shown by a lot's
        // name and the "Alphabetisch" sort label, not on the dashboard.
        screen.clickIcon("back-icon")
        screen.waitUntil { screen.has("Parkplatz am Bahnhof") && screen.has("Alphabetisch") }
    }

    @Test
    fun `with the device's position the parking list shows how far each lot is`() {
        // Fine location is granted before the screen is shown, so the list can read a device
        // position and compute distances.
        shadowOf(city.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = show("location/dashboard").screen
        screen.openDashboard()
        screen.click("Parken")
        // the device stands at 53.5570, 13.2610 (standin_device_location)
        screen.waitUntil { screen.has("Parkplatz am Bahnhof") && screen.has("161 m") && screen.has("586 m") }
    }

    @Test
    fun `a favourite marked on a place appears in the favourites widget`() {
        val shown = show("home", HostRoute { LocationFavoritesWidget() })
        val screen = shown.screen
        // Before any favourite exists, the favourites widget shows no title.
        assertFalse(screen.has("Meine Favoriten"))
        shown.nav.navigate(NavLocationDetail("poi:konzertkirche", "eventLocation"))
        // the dashboard's "Meine Favoriten" chip is gone once the detail shows
        screen.waitUntil { screen.has("Weitere Informationen") }
        screen.click("Favorit")
        // Waits on the favourite service itself, so the click's effect is proven before the detail
        // is left.
        screen.waitUntil { city.get<LocationFavoriteService>().isFavorite("poi:konzertkirche") }

        // Popping back to home shows the widget again, which must now list the new favourite.
        shown.nav.popBackStack()
        screen.waitUntil { screen.has("Meine Favoriten") && screen.has("Konzertkirche") }
        screen.click("Alle anzeigen")
        // "Alle anzeigen" leads to the location list route, which must show the favourite's
        // details.
        screen.waitUntil { shown.route?.contains("NavLocationList") == true && screen.has("Stargarder Straße") }
    }

    @Test
    fun `Verbindung opens the trip search to the place and tracks it`() {
        val shown = show("location/dashboard")
        val screen = shown.screen
        shown.nav.navigate(NavLocationDetail("poi:konzertkirche", "eventLocation"))
        screen.waitUntil { screen.has("Verbindung") }
        screen.click("Verbindung")
        // The test's TripSearch destination shows the place name, which proves the route carried
        // it.
        screen.waitUntil { screen.has("Verbindung nach Konzertkirche") }
        // The tracking event is awaited separately, since it can reach the server after the screen
        // has changed.
        screen.waitUntil { city.server.trackingEvents().any { it["module"] == "trips" && it["action"] == "OPEN_VIEW" } }
    }

    @Test
    fun `a stop's detail asks the trip SDK for the stop's departures`() {
        val shown = show("location/dashboard")
        val screen = shown.screen
        shown.nav.navigate(NavLocationDetail("nb:marktplatz", "transportStop"))
        // The departure call runs asynchronously, so the test waits for the request itself before
        // reading the stop identifier in its body.
        screen.waitUntil { city.server.requests.any { it.path == "/api/v1.0/departure" } }
        val body = city.server.takeRequests("/api/v1.0/departure").first().json() as Map<*, *>
        assertEquals("nb:marktplatz", body["identifier"])
        // the timetable's buses run from early morning to late evening
        screen.waitUntil { screen.has("Richtung:") || screen.has("Keine Abfahrten verfügbar") }
    }

    @Test
    fun `a live bus's detail follows the bus every 20 seconds`() {
        val shown = show("location/dashboard")
        val screen = shown.screen
        shown.nav.navigate(NavLocationDetail("live:bus-2-0815", "busLive"))
        // The first load shows the bus's delay from the server data; the following wait counts
        // requests to the bus's own location path.
        screen.waitUntil { screen.has("Abweichung: 2 min") }
        // the first reload comes 20 seconds after the detail loaded
        screen.waitUntil(30_000) { city.server.requests.count { it.path == "/api/v1.0/location/live:bus-2-0815" } >= 2 }
    }

    @Test
    fun `the places widget opens a category's list on the map`() {
        val shown = show("home", HostRoute { LocationWidget() })
        val screen = shown.screen
        screen.waitUntil { screen.has("Familie") }
        screen.click("Familie")
        screen.waitUntil { screen.has("Strandbad Broda") }
        // The widget's chip navigates inside the map module; the route string holds the list
        // route's class name.
        assertTrue(shown.route, shown.route!!.contains("NavLocationList"))
    }
}
