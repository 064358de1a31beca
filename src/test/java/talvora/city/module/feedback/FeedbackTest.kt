/*
 * Drives the feedback form through Robolectric and Compose semantics. It checks that sending is
 * refused without a message or with an invalid phone number, and that a complete form is posted
 * once to the server's feedback endpoint. Each test builds a TestCity with the feedback Koin
 * module, opens the form from the home route with openFormAsJana, fills fields with type and
 * clicks the send button. It then reads what the server recorded. The screen qualifier gives the
 * form a 2000dp tall window.
 */
package talvora.city.module.feedback

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import talvora.city.module.HostRoute
import talvora.city.module.feedback.koin.koinTalvoraCityModuleFeedback
import talvora.city.module.feedback.services.FeedbackModuleNavigationService
import talvora.city.module.feedback.services.NavFeedbackForm
import talvora.stubs.city.FeedbackEndpoints

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h2000dp")
class FeedbackTest {

    /**
     * Flattens a semantics node and all its descendants depth-first, parent before children, so
     * that type still matches a label whose text is held by a child node of the field.
     */
    private fun subtree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { subtree(it) }

    /** Types [value] into the text field labelled [label]. */
    private fun ComposeScreen.type(label: String, value: String) {
        // Picks the first node that accepts SetText and whose subtree shows text exactly equal to
        // label; first throws if no field matches, which fails the test.
        val field = nodes().first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null &&
                subtree(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        }
        // SetText replaces the field's whole text rather than appending, so typing into
        // "Telefonnummer" again overwrites the earlier value; idle then lets state and
        // recomposition settle.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Opens the form from the home route and types the sender's names and e-mail address. */
    private fun TestCity.openFormAsJana(): TestCity.Shown {
        // The feedback navigation service is registered beside the home route; the form is reached
        // by navigating, not as the start destination.
        val shown = show("home", HostRoute(), FeedbackModuleNavigationService())
        val screen = shown.screen
        shown.nav.navigate(NavFeedbackForm)
        // The message field's label showing marks the form as composed before any typing starts.
        screen.waitUntil { screen.has("Ihre Nachricht") }

        screen.type("Vorname", "Jana")
        screen.type("Nachname", "Berger")
        screen.type("E-Mail-Adresse", "jana.berger@example.org")
        return shown
    }

    @Test
    fun `feedback without a message is refused and a full one reaches the server`() {
        // use closes the TestCity at the end even when an assertion throws.
        TestCity(koinTalvoraCityModuleFeedback).use { city ->
            val shown = city.openFormAsJana()
            val screen = shown.screen
            // A valid phone but no message: the first send must be refused with the
            // missing-message error.
            screen.type("Telefonnummer", "0123 98765")
            screen.click("Absenden")
            screen.waitUntil { screen.has("Bitte geben Sie eine Nachricht ein.") }

            screen.type("Ihre Nachricht", "Die Haltestelle am Markt fehlt im Netzplan.")
            // The message is now given but the phone is not a number, so the second send is
            // refused too; the empty feedback list then proves neither refused send reached the
            // server.
            screen.type("Telefonnummer", "Festnetz")
            screen.click("Absenden")
            screen.waitUntil { screen.has("Bitte gib eine gültige Telefonnummer ein.") }
            assertTrue(city.server.group<FeedbackEndpoints>().feedback().isEmpty())

            screen.type("Telefonnummer", "0123 98765")
            screen.click("Absenden")
            // A successful send returns to the home route and shows a confirmation; both
            // conditions are awaited together.
            screen.waitUntil { shown.route == "home" && screen.has("Feedback gesendet!") }

            val feedback = city.server.group<FeedbackEndpoints>().feedback()
            assertEquals(1, feedback.size)
            // Each recorded feedback is a pair whose second part is the sent body; its fields are
            // compared in form order.
            val sent = feedback.single().second
            assertEquals(
                listOf("Jana", "Berger", "jana.berger@example.org", "0123 98765", "Die Haltestelle am Markt fehlt im Netzplan."),
                listOf(sent.firstName, sent.lastName, sent.email, sent.phone, sent.message),
            )
            // Exactly one request reached the feedback path, so the two refused sends made no
            // request at all.
            assertTrue(city.server.takeRequests("/api/v1.0/feedback").size == 1)
        }
    }

    @Test
    fun `feedback without a phone number is sent`() {
        TestCity(koinTalvoraCityModuleFeedback).use { city ->
            val shown = city.openFormAsJana()
            val screen = shown.screen
            screen.type("Ihre Nachricht", "Danke für den neuen Fahrplan.")
            screen.click("Absenden")
            screen.waitUntil { shown.route == "home" && screen.has("Feedback gesendet!") }
            // An empty phone field is sent as an empty string rather than refused or left out.
            assertEquals("", city.server.group<FeedbackEndpoints>().feedback().single().second.phone)
        }
    }
}
