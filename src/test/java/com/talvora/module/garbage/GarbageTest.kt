/*
 * Robolectric tests of the garbage module against TestCity's stub server. A street added through
 * the settings must show today's hazardous waste collection both in the calendar and in a
 * separately hosted dashboard widget. Reminder changes for push and waste type must be posted and
 * read back on a new settings screen. The street search must narrow the list and show nothing for
 * a term without a match. The helpers find clickable nodes by content description, read their
 * toggle state, click them, and type into the first text field.
 */
package com.talvora.module.garbage

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.compose.rememberNavController
import com.talvora.libs.designsystem.core.theme.ProvideGlobalTheme
import com.talvora.module.garbage.koin.koinTalvoraCityModuleGarbage
import com.talvora.module.garbage.ui.components.GarbageDashboardWidget
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import talvora.city.garbage.services.GarbageService
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GarbageTest {

    /**
     * Formatted like the dates on the calendar and widget, and computed when each test instance is
     * created.
     */
    private val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
    private val reminderPath = "/api/v2.0/garbage/calendar/reminder"

    /**
     * The first clickable node whose content description contains the text. first() throws if
     * there is none.
     */
    private fun ComposeScreen.node(description: String): SemanticsNode = nodes().first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true
    }

    /**
     * Reading ToggleableState throws if the node has none. Off and Indeterminate both count as
     * unchecked.
     */
    private fun ComposeScreen.checked(description: String) =
        node(description).config[SemanticsProperties.ToggleableState] == ToggleableState.On

    private fun ComposeScreen.toggle(description: String) {
        node(description).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * SetText replaces the text, so typing "xyz" after "ring" searches for "xyz", not "ringxyz".
     */
    private fun ComposeScreen.type(text: String) {
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    @Test
    fun `a street added in the settings shows its collections from today in the calendar and the widget`() {
        TestCity(koinTalvoraCityModuleGarbage).use { city ->
            val shown = city.show("garbage/list", city.get<GarbageModuleNavigationService>())
            val screen = shown.screen
            // Before a street is added, the calendar is empty.
            screen.waitUntil { screen.has("Keine Abfuhrtermine") }

            screen.click("Einstellungen öffnen")
            screen.waitUntil { screen.has("noch keine Straße") }
            screen.click("Straße hinzufügen")
            // The add screen lists streets before anything is typed, "Carlshöhe" among them.
            screen.waitUntil { screen.has("Carlshöhe") }
            screen.type("Trep")
            screen.waitUntil { screen.has("Treptower Straße") }
            screen.click("Treptower Straße")
            // Choosing a street returns to the settings, which now list it.
            screen.waitUntil { shown.route == "garbage/settings" && screen.has("Treptower Straße") }

            // The street's hazardous waste collection is today (its data gives day offset 0).
            shown.activity.onBackPressedDispatcher.onBackPressed()
            screen.waitUntil { shown.route == "garbage/list" && screen.has(today) && screen.has("Schadstoffmobil") }
            assertTrue(screen.has("Treptower Straße"))

            // A second activity hosts the dashboard widget, which reads the same Koin-held data as
            // the calendar.
            val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            home.setContent {
                KoinContext {
                    // Passing now as the date makes a collection with day offset 0 appear as
                    // today.
                    ProvideGlobalTheme { GarbageDashboardWidget(navController = rememberNavController(), date = ZonedDateTime.now()) }
                }
            }
            val widget = ComposeScreen(home)
            widget.waitUntil { widget.has(today) && widget.has("Schadstoffmobil") }
            assertFalse(widget.has("Keine Abfuhrtermine"))
        }
    }

    @Test
    fun `a reminder's push and waste type changes are saved and read back`() {
        TestCity(koinTalvoraCityModuleGarbage).use { city ->
            val garbage = city.get<GarbageService>()
            runBlocking {
                val street = garbage.getAvailableStreets().getOrThrow().first { it.title == "Treptower Straße" }
                // This setup call is the first successful POST to the reminder path, so the counts
                // of 2 and 3 below each include it.
                garbage.addReminder(street, emptyList()).getOrThrow()
            }
            val screen = city.show("garbage/settings", city.get<GarbageModuleNavigationService>()).screen
            screen.waitUntil { screen.has("Treptower Straße") }
            screen.click("Treptower Straße")
            screen.waitUntil { screen.has("Bioabfall") }
            // Push notifications start switched off for the new reminder.
            assertFalse(screen.checked("Benachrichtigungen erhalten"))

            screen.toggle("Benachrichtigungen erhalten")
            screen.waitUntil { city.server.requests.count { it.method == "POST" && it.path == reminderPath && it.status == 200 } == 2 }
            screen.toggle("Bioabfall")
            screen.waitUntil { city.server.requests.count { it.method == "POST" && it.path == reminderPath && it.status == 200 } == 3 }

            // A new settings screen loads the reminder again, so its checks reflect what was saved
            // rather than state left on the first screen.
            val again = city.show("garbage/settings", city.get<GarbageModuleNavigationService>()).screen
            again.waitUntil { again.has("Treptower Straße") }
            again.click("Treptower Straße")
            again.waitUntil { again.has("Bioabfall") }
            // Push is on after one toggle. Bioabfall reads false after one toggle, so it was
            // ticked before. Restabfall was not touched and stays ticked.
            assertEquals(
                listOf(true, false, true),
                listOf("Benachrichtigungen erhalten", "Bioabfall", "Restabfall").map { again.checked(it) },
            )
        }
    }

    @Test
    fun `the street search lists only matching streets and none for a term without match`() {
        TestCity(koinTalvoraCityModuleGarbage).use { city ->
            val screen = city.show("garbage/street/add", city.get<GarbageModuleNavigationService>()).screen
            // Before any search, the full street list is shown.
            screen.waitUntil { screen.has("Carlshöhe") }

            screen.type("ring")
            screen.waitUntil { screen.has("Friedrich-Engels-Ring") && screen.has("Juri-Gagarin-Ring") }
            assertFalse(screen.has("Treptower Straße"))

            screen.type("xyz")
            // The wait ends when a street from the previous result is gone. The following check
            // then requires that no other street is shown either.
            screen.waitUntil { !screen.has("Friedrich-Engels-Ring") }
            assertFalse(listOf("Treptower Straße", "Juri-Gagarin-Ring", "Carlshöhe", "Bahnhofstraße").any { screen.has(it) })
        }
    }
}
