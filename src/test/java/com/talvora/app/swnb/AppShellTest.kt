/*
 * Drives the whole app from its launcher intent on a large screen, checking tabs, pull-to-refresh,
 * settings logout, privacy links and deep links. Each test calls start, which builds MainActivity,
 * keeps its controller for teardown and waits for three home-screen texts. tapLast invokes a
 * node's click action through Compose semantics. tapWord and the pull test instead dispatch real
 * MotionEvents to the window's decor view. After each step, routes are read from the
 * NavigationService's app NavController.
 */
package com.talvora.app.swnb

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.talvora.app.swnb.core.App
import com.talvora.app.swnb.core.MainActivity
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.city.services.TalvoraCity
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import talvora.city.bonus_program.models.BonusProgramCredentials
import talvora.city.bonus_program.talvoraBonusProgram

/** The whole app as Android starts it: the manifest's App, MainActivity from the launcher intent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1600dp-h2000dp")
class AppShellTest {

    private val city = TestCity(appKoin = true)
    /**
     * Set by start and read by the teardown, tapWord and open; it stays null when a test never
     * starts the activity, which the safe calls in stop allow.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        // Takes the activity through pause, stop and destroy, in that order, before the TestCity
        // is closed; each call returns the same controller.
        controller?.pause()?.stop()?.destroy()
        city.close()
    }

    private fun start(): ComposeScreen {
        // Fails unless the manifest's application class is App, so these tests run with the app's
        // own application object.
        assertTrue(city.app is App)
        // getLaunchIntentForPackage gives null when there is no launcher activity; the !! turns
        // that into an immediate failure.
        val launcher = city.app.packageManager.getLaunchIntentForPackage(city.app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().also { controller = it }
        return ComposeScreen(controller.get()).apply {
            // start returns only once all three home texts are on screen.
            waitUntil { has("Dein NB") && has("Verknüpfungen") && has("Orte in Neubrandenburg") }
        }
    }

    /**
     * Lists the node and then all its descendants, depth first, so a clickable node can be matched
     * by text held in a child.
     */
    private fun subtree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { subtree(it) }

    /** Taps the last clickable node that holds exactly [text]: a bottom bar tab, a dialog's button. */
    private fun ComposeScreen.tapLast(text: String) {
        // Text lists are joined before comparing, so the match must equal the joined text. Of
        // several matches, the last in nodes() order is chosen; this is what picks the dialog's
        // Abmelden over the settings row with the same text.
        val node = nodes().last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                subtree(n).any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
        }
        // The click action is invoked directly, without touch input, and idle lets the resulting
        // recomposition finish.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the word [part] where it stands inside a longer text, as on a link in a sentence. */
    private fun ComposeScreen.tapWord(part: String) {
        waitUntil { has(part) }
        // The node must both contain the word and offer GetTextLayoutResult, since its layout is
        // needed to find where the word sits.
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { part in it.text } == true && n.config.getOrNull(SemanticsActions.GetTextLayoutResult) != null }
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list it is given; single checks that exactly one layout came back.
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val layout = layouts.single()
        // Aims at the middle character of the word. For the 19-character "Datenschutzhinweise"
        // found at index i, the box of character i + 9 is used.
        val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(part) + part.length / 2)
        // The character box is relative to the text node, so the node's window position is added
        // to get the touch point.
        val x = node.positionInWindow.x + box.center.x
        val y = node.positionInWindow.y + box.center.y
        val view = controller!!.get().window.decorView
        val down = SystemClock.uptimeMillis()
        // A down at 0 ms and an up at 50 ms at the same point, sharing one down time, form a tap;
        // idling after each event lets Compose handle it.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 50L)) {
            MotionEvent.obtain(down, down + at, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
            idle()
        }
    }

    private val appRoute get() = city.get<NavigationService>().navControllerApp?.currentDestination?.route

    @Test
    fun `the app starts on the home tab and each tab opens its screen`() {
        val screen = start()
        // Each pair is a tab label and a text that tab's screen shows; the last pair returns to
        // Start.
        for ((title, text) in listOf(
            "Mobilität" to "Rufbus",
            "Services" to "Parkleitsystem",
            "Bonus" to "Jetzt anmelden",
            "Kundenportal" to "Zählerstand übermitteln",
            "Start" to "Orte in Neubrandenburg",
        )) {
            screen.tapLast(title)
            screen.waitUntil { screen.has(text) }
        }
        // Every tab switch is expected to send an OPEN_TAB event; modules are compared as a set,
        // so order and repeats are ignored.
        screen.waitUntil {
            city.server.trackingEvents().filter { it["action"] == "OPEN_TAB" }.map { it["module"] }.toSet() ==
                setOf("home", "trips", "services", "bonus", "customerPortal")
        }
    }

    @Test
    fun `pulling the home screen down reloads its widgets' data`() {
        val screen = start()
        // Counts the requests whose path starts with the news path and with the tab-banner path;
        // later counts are compared position by position.
        fun loads() = listOf("/api/v2.0/news/latest", "/api/v2.0/tab-banner/").map { path -> city.server.requests.count { it.path.startsWith(path) } }
        val before = loads()
        val view = controller!!.get().window.decorView
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float, at: Long) {
            MotionEvent.obtain(start, start + at, action, 800f, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
            screen.idle()
        }
        // The finger goes down at y = 300 and moves in 20 steps of 40 px every 16 ms, reaching
        // 1100. It lifts at 336 ms, an 800 px drag downward.
        touch(MotionEvent.ACTION_DOWN, 300f, 0)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 300f + step * 40, step * 16L)
        touch(MotionEvent.ACTION_UP, 1100f, 21 * 16L)
        // Both endpoints must have been requested again, so reloading only one widget does not
        // pass.
        screen.waitUntil { loads().zip(before).all { (now, then) -> now > then } }
    }

    @Test
    fun `settings opens from the app bar and its logout asks for confirmation first`() {
        val bonusProgram = city.get<TalvoraCity>().talvoraBonusProgram.bonusProgram
        // Logs in and loads the profile before the activity starts, so settings shows a bonus
        // account with a logout entry.
        runBlocking { bonusProgram.login(BonusProgramCredentials(customerNumber = "100200300", lastName = "Musterfrau")).getOrThrow(); bonusProgram.fetchProfile().getOrThrow() }
        val screen = start()
        screen.click("Einstellungen")
        screen.waitUntil { appRoute == "settings" && screen.has("Bonusprogramm-Account") && screen.has("Abmelden") }
        assertTrue(screen.has("Impressum") && screen.has("Barrierefreiheit") && screen.has("UUID: "))

        screen.click("Abmelden")
        screen.waitUntil { screen.has("Vom Bonusprogramm abmelden?") }
        // Opening the confirmation must not call logout yet, and the same check follows
        // cancelling.
        assertTrue(city.server.requests.none { it.path == "/api/v1.0/bonus/logout" })
        screen.click("Abbrechen")
        screen.waitUntil { !screen.has("Vom Bonusprogramm abmelden?") }
        assertTrue(city.server.requests.none { it.path == "/api/v1.0/bonus/logout" })

        screen.click("Abmelden")
        screen.waitUntil { screen.has("Vom Bonusprogramm abmelden?") }
        // The confirm button shares its text with the settings row, so tapLast is used to reach
        // the later node.
        screen.tapLast("Abmelden")
        screen.waitUntil { screen.has("Anmelden") && !screen.has("Abmelden") }
        // Exactly one logout request was made, and it was answered 200.
        assertEquals(listOf(200), city.server.takeRequests("/api/v1.0/bonus/logout").map { it.status })
    }

    // Native graphics measure the text for real, so a tap finds the word it is on.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `the privacy links of the bonus login and the contact form show the app's privacy page`() {
        val screen = start()
        screen.tapLast("Bonus")
        screen.waitUntil { screen.has("Jetzt anmelden") }
        screen.click("Jetzt anmelden")
        // The privacy link is a word inside a longer sentence, so it is tapped at the word's
        // position rather than by clicking the whole text.
        screen.tapWord("Datenschutzhinweise")
        screen.waitUntil { appRoute?.contains("NavLegalByType") == true && screen.has("Datenschutzerklärung App") }

        // Pops back to the app destination, keeping it, so the next flow starts from the shell.
        city.get<NavigationService>().navControllerApp!!.popBackStack("app", false)
        screen.waitUntil { appRoute == "app" }
        screen.tapLast("Kundenportal")
        screen.waitUntil { screen.has("Schreiben Sie uns oder") }
        screen.click("Schreiben Sie uns oder")
        screen.waitUntil { screen.has("Nachricht schreiben") }
        screen.click("Nachricht schreiben")
        screen.tapWord("Datenschutzerklärung")
        screen.waitUntil { appRoute?.contains("NavLegalByType") == true && screen.has("Datenschutzerklärung App") }
    }

    /**
     * Delivers a VIEW intent with the link to the running activity through pause, newIntent and
     * resume.
     */
    private fun open(link: String) = controller!!.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link))).resume()

    @Test
    fun `a deep link of each category reaches its screen`() {
        val screen = start()
        // Each triple holds a link, a part of the expected route and an optional text, where null
        // means only the route is checked. Routes are matched with contains because destinations
        // carry argument templates.
        for ((link, route, text) in listOf(
            Triple("swnb://app/trip/Marktplatz/53.5573/13.2610", "NavTripSearch", "Marktplatz"),
            Triple("swnb://app/trip/Stadttrip/53.5573/13.2610", "NavTripSearch", "Stadttrip"),
            Triple("swnb://app/tickets", "ticketing/handyticket/dashboard", null),
            Triple("swnb://app/map", "location/dashboard", "Parken"),
            Triple("swnb://app/departure", "NavDeparture", null),
            Triple("swnb://app/parking", "NavLocationList", "Parkplatz am Bahnhof"),
            Triple("swnb://app/parking/parking:marktplatz-center", "NavLocationDetail", "Parkhaus Marktplatz-Center"),
            Triple("swnb://app/garbage", "garbage/list", null),
            Triple("swnb://app/trafficDisruption", "disruptions/list", "Umleitung der Linie 5 wegen Stadtfest"),
            Triple("swnb://app/trafficDisruption/42", "disruptions/detail", "Umleitung der Linie 5 wegen Stadtfest"),
            Triple("swnb://app/meterReading", "neusw/meter", null),
            Triple("swnb://app/bonus/kino-2fuer1", "bonus/detail", "Zwei Kinokarten zum Preis von einer"),
            Triple("swnb://app/bonusProgram?category=freizeit", "bonus/list", null),
        )) {
            open(link)
            screen.waitUntil { appRoute?.contains(route) == true && (text == null || screen.has(text)) }
            // Returns to the shell after each link, so every link is opened from the same state.
            city.get<NavigationService>().navControllerApp!!.popBackStack("app", false)
            screen.waitUntil { appRoute == "app" }
        }
        // Without a category id the bonus link switches to the bonus tab.
        open("swnb://app/bonusProgram")
        screen.waitUntil { city.get<NavigationService>().navControllerBottomNavigationBar?.currentDestination?.route == "tab-bonus" }
    }
}
