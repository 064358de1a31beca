/*
 * Shows the customer portal module, starting from its dashboard, in a TestCity built with the
 * portal and tab-banner Koin modules. type finds a text field by an exact label text in its
 * subtree and sets its value, and clickIcon clicks the first clickable node with the given content
 * description below it. login walks from the dashboard through the meter login form and presses
 * Weiter without waiting for the result. Tests check browser intents, known and unknown meters,
 * manual readings per register, the capture screen for a customer without meters, and contact form
 * checks. Results are read from the server's request log and the CustomerPortalEndpoints group.
 */
package com.talvora.city.module.new_sw

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.talvora.city.module.new_sw.koin.koinTalvoraCityModuleNeuSW
import com.talvora.city.module.tab_banner.koin.koinTalvoraCityModuleTabBanner
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talvora.stubs.city.CustomerPortalEndpoints

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h2000dp")
class CustomerPortalTest {

    private val city = TestCity(koinTalvoraCityModuleNeuSW, koinTalvoraCityModuleTabBanner)

    @After
    fun close() = city.close()

    private fun show() = city.show("neusw/dashboard", NeuSWModuleNavigationService())

    /**
     * Lists the node and then all its descendants, depth first, so a field or button is matched by
     * text inside it.
     */
    private fun subtree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { subtree(it) }

    /** Types [value] into the text field labelled [label]. */
    private fun ComposeScreen.type(label: String, value: String) {
        // The first field in nodes() order whose subtree holds a text part equal to the label
        // wins; a partial match does not count.
        val field = nodes().first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null &&
                subtree(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Clicks the icon button whose icon is described as [description]. */
    private fun ComposeScreen.clickIcon(description: String) {
        val button = nodes().first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                subtree(n).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Callers wait for the outcome themselves, because success and failure lead to different
     * screens.
     */
    private fun login(shown: TestCity.Shown, customer: String, meter: String) {
        val screen = shown.screen
        screen.waitUntil { screen.has("Zählerstand übermitteln") }
        screen.click("Zählerstand übermitteln")
        screen.waitUntil { screen.has("Kundennummer") }
        screen.type("Kundennummer", customer)
        screen.type("Zählernummer", meter)
        screen.click("Weiter")
    }

    @Test
    fun `the dashboard's links and the become-customer rows open the browser`() {
        val shown = show()
        val screen = shown.screen
        screen.waitUntil { screen.has("Newsletter") }
        listOf("Zählerstand übermitteln", "Kundenportal", "Kunde werden", "Kontakt", "Newsletter").forEach { assertTrue(it, screen.has(it)) }

        screen.click("Verträge, Rechnungen")
        // The link starts an external activity whose data is the portal URL, read from the next
        // started activity.
        assertEquals("https://kundenportal.ms-energie.example/", shadowOf(shown.activity).nextStartedActivity.dataString)

        screen.click("Kunde werden")
        screen.waitUntil { screen.has("Wärme") }
        screen.click("Wärme")
        // Tapping a product row starts an ACTION_VIEW for that product's page.
        val browse = shadowOf(shown.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals("https://www.ms-energie.example/waerme", browse.dataString)
    }

    @Test
    fun `a known customer and meter reach the meters and their past readings`() {
        val shown = show()
        login(shown, "4711001", "1ESY1161234567")
        shown.screen.waitUntil { shown.route == "neusw/meter/list" && shown.screen.has("Zählwerk: 1.8.2") }
        assertTrue(shown.screen.has("Strom: 1ESY1161234567"))
        assertTrue(shown.screen.has("Zählwerk: 1.8.1"))
        // The licence key is refused (404): the screens go on without the scanner.
        assertEquals(404, city.server.requests.single { it.path == "/api/v1.0/setting/anylineV3" }.status)
    }

    @Test
    fun `an unknown meter number shows the error, again on a second try`() {
        val shown = show()
        val screen = shown.screen
        login(shown, "4711001", "0000000")
        screen.waitUntil { screen.has("Fehler bei der Anmeldung") }
        // The error hides again after a while; waiting up to 15 s for it to go makes sure the
        // second check sees a fresh message, not the old one.
        screen.waitUntil(15_000) { !screen.has("Fehler bei der Anmeldung") }

        screen.click("Weiter")
        screen.waitUntil { screen.has("Fehler bei der Anmeldung") }
        // After a failed login the app stays on the login route.
        assertEquals("neusw/meter", shown.route)
        // Both attempts reached the server and each was answered 404.
        assertEquals(2, city.server.requests.count { it.path == "/api/v1.0/meter/validate" && it.status == 404 })
    }

    @Test
    fun `readings typed by hand for each meter are sent and stored`() {
        val shown = show()
        val screen = shown.screen
        login(shown, "4711001", "1ESY1161234567")
        screen.waitUntil { shown.route == "neusw/meter/list" }
        screen.clickIcon("Zählerstand übermitteln")

        screen.waitUntil { screen.has("Manuelle Eingabe") }
        // Registers are read one at a time, HT first and then NT; the posted pairs show HT as
        // 1.8.1 and NT as 1.8.2.
        assertTrue(screen.has("HT"))
        screen.click("Manuelle Eingabe")
        screen.waitUntil { screen.has("Zählerstand eingeben") }
        // Typed with a decimal comma: "12901,5" must arrive as "12901.5", and "5201,0" as
        // "5201.0".
        screen.type("Zählerstand eingeben", "12901,5")
        screen.click("Weiter")

        screen.waitUntil { screen.has("NT") }
        screen.click("Manuelle Eingabe")
        screen.waitUntil { screen.has("Zählerstand eingeben") }
        screen.type("Zählerstand eingeben", "5201,0")
        screen.click("Weiter")

        screen.waitUntil { shown.route == "neusw/meter/send" && screen.has("Senden") }
        screen.click("Senden")
        screen.waitUntil { shown.route == "neusw/meter/list" }

        val posted = city.server.group<CustomerPortalEndpoints>().postedReadings()
        assertEquals(listOf("1.8.1" to "12901.5", "1.8.2" to "5201.0"), posted.map { it.meterId to it.value })
        // Every posted reading must be marked as typed by hand and carry no image.
        assertTrue(posted.all { it.editedManually == true && !it.hasImage })
    }

    @Test
    fun `a customer without meters opens the capture screen`() {
        val shown = show()
        // Customer 4711003 has no meters, so the same icon opens the capture screen instead.
        login(shown, "4711003", "1ESY1169999999")
        shown.screen.waitUntil { shown.route == "neusw/meter/list" }
        shown.screen.clickIcon("Zählerstand übermitteln")
        shown.screen.waitUntil { shown.route == "neusw/meter/collect" && shown.screen.has("Manuelle Eingabe") }
    }

    @Test
    fun `the contact form refuses an empty form and a bad e-mail address and sends a full one`() {
        val shown = show()
        val screen = shown.screen
        screen.waitUntil { screen.has("Kontakt") }
        screen.click("Schreiben Sie uns oder")
        screen.waitUntil { screen.has("Nachricht schreiben") }
        screen.click("Nachricht schreiben")
        screen.waitUntil { screen.has("Absenden") }

        // An empty form shows the error text.
        screen.click("Absenden")
        screen.waitUntil { screen.has("Ihre Nachricht konnte nicht gesendet werden.") }

        screen.type("Vor- und Nachname", "Jana Berger")
        screen.type("E-Mail-Adresse", "jana.berger")
        screen.type("Ihre Nachricht", "Bitte rufen Sie mich wegen meines Abschlags zurück.")
        // Ticks the consent, so only the malformed e-mail address keeps the form from being sent.
        screen.click("gelesen und stimme")
        screen.click("Absenden")
        screen.idle()
        // With the address lacking a domain, no request is sent to the contact-form endpoint.
        assertTrue(city.server.requests.none { it.path == "/api/v1.0/contact-form/send-to-city" })

        // Only the address changes; the other fields and the consent keep their values.
        screen.type("E-Mail-Adresse", "jana.berger@example.org")
        screen.click("Absenden")
        screen.waitUntil { shown.route == "neusw/contact/options" && screen.has("Ihre Nachricht wurde gesendet.") }
        val form = city.server.group<CustomerPortalEndpoints>().contactForms().single()
        // No contact route was picked in the form, and the sent form names E-Mail.
        assertEquals("E-Mail", form["preferredContactRoute"])
        assertEquals("jana.berger@example.org", form["mail"])
        assertEquals("Bitte rufen Sie mich wegen meines Abschlags zurück.", form["message"])
    }
}
