/*
 * Shows the events list in a TestCity with the events Koin module and checks the week and month
 * views, the category filter, search by text and by date, the detail's share action, the
 * read-aloud engine's shutdown and the not-found dialog. showList waits for one known event, so
 * each test starts on a loaded list. Dates are computed from today, matching events placed
 * relative to the current date.
 */
package com.talvora.city.module.events

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.talvora.city.module.events.koin.koinTalvoraCityModuleEvents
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
import org.robolectric.shadows.ShadowTextToSpeech
import com.talvora.city.module.events.EventsModuleNavigationService
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h3000dp")
class EventsTest {

    private val city = TestCity(koinTalvoraCityModuleEvents)

    @After
    fun close() = city.close()

    private fun showList() = city.show("events/list", EventsModuleNavigationService()).also { shown ->
        shown.screen.waitUntil { shown.screen.has("Stadtfest am Marktplatz") }
    }

    private fun ComposeScreen.search(text: String) {
        // The first node that accepts SetText is taken as the search field; each call sets the
        // field's whole text.
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    @Test
    fun `the week shows events that span it, the month view shows the month's events and a category chip narrows them`() {
        val screen = showList().screen
        // Started ten days ago and ends in twenty: it covers the whole week.
        assertTrue(screen.has("Ausstellung: Stadtansichten"))

        // The week's label is the month of its Monday; the month view opens on that month.
        val today = LocalDate.now()
        // with(DayOfWeek.MONDAY) moves to Monday of the current week, which can lie in the
        // previous month. On a Wednesday the 2nd, that Monday is the 31st of the month before.
        val monday = today.with(DayOfWeek.MONDAY)
        screen.click(monday.format(DateTimeFormatter.ofPattern("MMMM yyyy")))
        // When that Monday is in an earlier month, the month view opens there, so one Weiter
        // brings it to the current month.
        if (monday.month != today.month) screen.click("Weiter")
        screen.waitUntil { screen.has("Orgelkonzert in St. Marien") && screen.has("Abendlauf um den See") }
        // Kinderflohmarkt lies 45 days ahead, which is always in a later month, so the month view
        // must not list it.
        assertFalse(screen.has("Kinderflohmarkt"))

        // The Sport chip keeps only sport events: the concert disappears and the run stays.
        screen.click("Sport")
        screen.waitUntil { !screen.has("Orgelkonzert in St. Marien") }
        assertTrue(screen.has("Abendlauf um den See"))
    }

    @Test
    fun `a search finds an event by a word of its content and by its date`() {
        val screen = showList().screen
        screen.search("drachenboot")
        screen.waitUntil { screen.has("Wassersportfest am Hafen") }
        assertFalse(screen.has("Stadtfest am Marktplatz"))

        // A date 45 days ahead in dd.MM.yyyy form matches the flea market and no longer the
        // water-sports festival.
        screen.search(LocalDate.now().plusDays(45).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
        screen.waitUntil { screen.has("Kinderflohmarkt") && !screen.has("Wassersportfest am Hafen") }
    }

    @Test
    fun `an event card opens its detail, which shares the event, and leaving it shuts its read-aloud engine down`() {
        val shown = showList()
        shown.screen.click("Stadtfest am Marktplatz")
        shown.screen.waitUntil { shown.screen.has("Beschreibung") && shown.screen.has("Zum Stadtfest spielen regionale Bands") }
        assertEquals("events/detail?eventId={eventId}", shown.route)

        // The share action is an icon button whose icon carries the label.
        val nodes = shown.screen.nodes()
        // The icon and its clickable button are separate semantics nodes, so the button is found
        // as the clickable node whose child is the icon.
        val icon = nodes.first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Teilen") }
        val button = nodes.first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.children.any { it.id == icon.id } }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        val chooser = shadowOf(shown.activity).nextStartedActivity
        // If the share intent is wrapped in a chooser, it is read from EXTRA_INTENT; otherwise the
        // started intent is itself the share.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: chooser
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Stadtfest am Marktplatz"))

        // Captured before leaving the screen, this is the engine the detail screen created.
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shown.nav.popBackStack()
        shown.screen.waitUntil { shown.route == "events/list" }
        assertTrue(shadowOf(engine).isShutdown)
    }

    @Test
    fun `an unknown event id shows the not-found dialog, whose close leaves the detail`() {
        val shown = showList()
        // Navigates straight to an id that no event has.
        shown.nav.navigate("events/detail?eventId=gibt-es-nicht")
        shown.screen.waitUntil { shown.screen.has("Veranstaltung nicht gefunden") }

        shown.screen.click("Schließen")
        shown.screen.waitUntil { shown.route == "events/list" }
    }
}
