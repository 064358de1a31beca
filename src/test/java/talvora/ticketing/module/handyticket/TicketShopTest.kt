/*
 * Drives the HandyTicket module's Compose screens under Robolectric against a local
 * TicketBackendServer. TestCity wires the module's Koin modules and adds a configuration that
 * points both the API host and the refresh-token host at that backend. Each test opens a route
 * with show, acts through the semantics helpers, waits for text or a route, and asserts. Tests
 * that need an account log in through the SDK first instead of the UI. Teardown clears each shown
 * activity's content and drains the main looper, then closes the city and finally stops the
 * backend.
 */
package talvora.ticketing.module.handyticket

import android.app.Application
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.ZoneId
import java.time.ZonedDateTime
import talvora.stubs.ticket.TicketBackendServer
import talvora.ticketing.module.handyticket.koin.handyTicketConfigurationKoinModule
import talvora.ticketing.module.handyticket.koin.koinTalvoraCityModuleHandyTicket
import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import talvora.ticketing.module.handyticket.ui.screens.authentication.register.RegisterViewModel
import talvora.ticketing.sdk.handyticket.HandyTicket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketShopTest {

    /**
     * Declared before city because field initializers run in order, and the configuration below
     * needs backend.baseUrl.
     */
    private val backend = TicketBackendServer().start(0)
    private val city = TestCity(
        koinTalvoraCityModuleHandyTicket,
        handyTicketConfigurationKoinModule,
        module {
            // Both hosts point at the test backend, so token renewal is also served by it (see the
            // last test).
            single {
                HandyTicketConfiguration(
                    1, "test-key", "test-client", HandyTicketCredentialsEnvironment.BETA, true,
                    apiHost = backend.baseUrl, refreshTokenHost = backend.baseUrl,
                )
            }
        },
    )

    /**
     * Every activity opened by show, so close can clear each one's content.
     */
    private val shownActivities = mutableListOf<androidx.activity.ComponentActivity>()

    @After
    fun close() {
        // The screens' effects (ticket timers, reloads) end with their composition.
        shownActivities.forEach { it.setContent {} }
        // Runs the main-looper work left by clearing content, so disposal finishes before the city
        // behind it is closed.
        shadowOf(Looper.getMainLooper()).idle()
        city.close()
        backend.stop()
    }

    /**
     * Opens the route with the module's navigation service and records the activity for teardown.
     */
    private fun show(route: String) =
        city.show(route, city.get<HandyTicketModuleNavigationService>()).also { shownActivities += it.activity }

    private fun showDashboard() = show("ticketing/handyticket/dashboard")

    /**
     * Logs in through the SDK rather than the screens. getOrThrow fails the test if the backend
     * rejects the credentials.
     */
    private fun logIn(phone: String = "01701234567", pin: String = "1234") {
        runBlocking { city.get<HandyTicket>().authenticationService.login(phone, pin).getOrThrow() }
    }

    /** Types into the text field whose label holds [label]. */
    private fun ComposeScreen.type(label: String, text: String) {
        // The node followed by all its descendants, depth first.
        fun subtree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { subtree(it) }
        // Picks the first editable node whose own or child text contains label as a substring.
        // Field labels sit in child nodes, and first throws if no node matches.
        val field = nodes().first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null &&
                subtree(n).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(label) } == true }
        }
        // SetText replaces the whole content, so typing into a filled field overwrites it rather
        // than appending.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Clicks the first button whose icon is described as [description]. */
    private fun ComposeScreen.clickIcon(description: String) {
        fun subtree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { subtree(it) }
        // Unlike type, this matches a whole content description: ContentDescription is a list of
        // strings, and contains checks for an equal element.
        val button = nodes().first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                subtree(n).any { c -> c.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun `login refuses a wrong PIN and lets the known user in`() {
        val shown = showDashboard()
        val screen = shown.screen
        // Waits for dashboard content before clicking, because the screen loads asynchronously.
        screen.waitUntil { screen.has("Einzelfahrt") }
        screen.click("Anmelden")
        screen.waitUntil { shown.route == "ticketing/handyticket/login" }
        screen.click("PIN vergessen")
        screen.waitUntil { shown.route == "ticketing/handyticket/reset-pin" }
        // The back icon on the reset screen must lead back to the login route.
        screen.clickIcon("Zurück")
        screen.waitUntil { shown.route == "ticketing/handyticket/login" }

        screen.type("Handynummer", "01701234567")
        // the known PIN is 1234, so a leading zero makes it wrong
        screen.type("PIN", "01234")
        screen.click("Anmelden")
        screen.waitUntil { screen.has("Fehlgeschlagen") }
        // A rejected login keeps the login route and leaves no session behind.
        assertEquals("ticketing/handyticket/login", shown.route)
        assertFalse(city.get<HandyTicket>().authenticationService.isAuthenticated())

        screen.type("PIN", "1234")
        screen.click("Anmelden")
        // A successful login returns to the dashboard and shows the account entry with the user's
        // name.
        screen.waitUntil { shown.route == "ticketing/handyticket/dashboard" && screen.has("Mein Konto") }
        assertTrue(screen.has("Erika Mustermann"))
    }

    @Test
    fun `the dashboard lists the tariff menu's offers with the Deutschland-Ticket first`() {
        val screen = showDashboard().screen
        screen.waitUntil { screen.has("Tageskarte") }
        val texts = screen.texts()
        // Index of the first text equal to each offer, or -1 when it is missing.
        val offers = listOf("Deutschland-Ticket", "Einzelfahrt", "Tageskarte").map { offer -> texts.indexOfFirst { it == offer } }
        // All three must be present and in ascending order. For example, [2, 5, 9] passes, while
        // [5, 2, 9] or any -1 fails. The message lists all texts.
        assertTrue("offers in order: $texts", offers.all { it >= 0 } && offers == offers.sorted())
    }

    @Test
    fun `the wizard reaches the purchase detail with the price computed for the passengers`() {
        val shown = showDashboard()
        val screen = shown.screen
        screen.waitUntil { screen.has("Einzelfahrt") }
        screen.click("Einzelfahrt")
        screen.waitUntil { screen.has("ERWACHSENE") }
        // The "mehr" icon raises the passenger count from 1 to 2, which the next wait checks.
        screen.clickIcon("mehr")
        screen.waitUntil { screen.has("Anzahl: 2") }
        screen.click("Weiter")
        screen.waitUntil { screen.has("Gültig ab") }
        screen.click("Weiter")
        // Waits for both the route and the price, so the check does not pass on an earlier screen.
        screen.waitUntil { shown.route == "ticketing/handyticket/purchase-ticket-detail" && screen.has("5,80 €") }
        assertTrue(screen.has("Einzelfahrt, 2 Personen"))
    }

    @Test
    fun `buying ends unpaid with the app's error`() {
        // Logged in first, so the saved card appears as a payment choice.
        logIn()
        val shown = showDashboard()
        val screen = shown.screen
        screen.waitUntil { screen.has("Einzelfahrt") }
        screen.click("Einzelfahrt")
        screen.waitUntil { screen.has("ERWACHSENE") }
        screen.click("Weiter")
        screen.waitUntil { screen.has("Gültig ab") }
        screen.click("Weiter")
        screen.waitUntil { screen.has("VISA **** 4242") }
        screen.click("VISA **** 4242")
        screen.waitUntil { screen.has("Kaufen") }
        screen.click("Kaufen")
        screen.waitUntil { screen.has("Der Kauf konnte nicht abgeschlossen werden.") }
        // The backend must have recorded exactly this one payment request, in this form.
        assertEquals(listOf("POST /tickets/offer-purchase/no-redirects"), backend.refusedPayments)
        // After the failure the app stays on the purchase detail.
        assertEquals("ticketing/handyticket/purchase-ticket-detail", shown.route)
    }

    @Test
    fun `the ticket list shows the user's valid ticket and its display opens`() {
        logIn()
        val shown = show("ticketing/handyticket/ticket-list")
        val screen = shown.screen
        screen.waitUntil { screen.has("Tageskarte") }
        // The expired single ticket of two days ago is left out by the validAfter filter.
        assertFalse(screen.has("Einzelfahrt"))
        screen.click("Tageskarte")
        // The ticket display's route contains this name, and its text only counts once the screen
        // shows "Gültig".
        screen.waitUntil { shown.route?.contains("NavTicketingHandyticketTicket") == true && screen.has("Gültig") }
        assertTrue(screen.has("Erika Mustermann"))
    }

    @Test
    fun `account management shows the user and saved methods, and adding a Logpay method stays unpaid`() {
        logIn()
        val shown = show("ticketing/handyticket/account-management")
        val screen = shown.screen
        screen.waitUntil { screen.has("VISA **** 4242") && screen.has("Erika Mustermann") }
        screen.click("Neue Zahlungsmethode hinzufügen")
        screen.waitUntil { screen.has("Kreditkarte") }
        screen.click("Kreditkarte")
        screen.waitUntil { screen.has("Es ist ein Fehler aufgetreten") }
        assertEquals(listOf("POST /logpay/paymentMethods"), backend.refusedPayments)
        // orEmpty treats a missing route as empty. The payment web page for adding a method must
        // not have opened.
        assertFalse(shown.route.orEmpty().contains("AddPaymentWeb"))
    }

    @Test
    fun `a subscription is listed, shows its history and can be cancelled`() {
        logIn()
        val shown = show("ticketing/handyticket/dashboard")
        val screen = shown.screen
        screen.waitUntil { screen.has("Meine Abos") }
        screen.click("Meine Abos")
        screen.waitUntil { screen.has("Aktiv") }
        screen.click("Aktiv")
        screen.waitUntil { screen.has("DT-2025-0001") && screen.has("Monatsbeitrag") }
        // The first KÜNDIGEN opens the choice of end date. The second, after a date is picked,
        // sends the cancellation.
        screen.click("KÜNDIGEN")
        screen.waitUntil { screen.has("Kündigen zum") }
        screen.click("Kündigen zum")
        screen.click("KÜNDIGEN")
        screen.waitUntil { screen.has("Die Kündigung wurde angenommen.") }
    }

    @Test
    fun `registering without a gender creates the account`() {
        // Uses the view model straight from Koin, with no screen shown.
        val model = city.get<RegisterViewModel>()
        val birthDay = ZonedDateTime.of(1990, 5, 15, 0, 0, 0, 0, ZoneId.systemDefault())
        // Sets the user's fields in the state, leaving the gender at its default, and mirrors each
        // value into its validation controller below.
        model.state.value = model.state.value.copy(
            user = model.state.value.user.copy(
                firstName = "Nina", lastName = "Neu", birthDay = birthDay,
                email = "nina.neu@example.org", phoneNumber = "01709876543",
            )
        )
        model.firstNameValidationController.value = "Nina"
        model.lastNameValidationController.value = "Neu"
        model.birthDateValidationController.value = birthDay
        model.emailValidationController.value = "nina.neu@example.org"
        model.phoneValidationController.value = "01709876543"
        var registered = false
        // city.get() resolves whatever type register's first parameter asks for.
        model.register(city.get()) { registered = true }
        // register completes asynchronously. The loop runs main-looper work every 20 ms until the
        // callback fires or 10 s pass, and on timeout the assert below fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (!registered && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(registered)
    }

    @Test
    fun `an expired access token is renewed through the token-refresh host`() {
        // With -1 the backend issues a token that has already expired, so the login's token cannot
        // be used as is.
        backend.accessTokenSeconds = -1
        logIn()
        // Tokens issued from now on last 300 s, so the renewed token is valid for the next
        // request.
        backend.accessTokenSeconds = 300
        // This request can only succeed if the expired token is renewed through the refresh-token
        // host first.
        val user = runBlocking { city.get<HandyTicket>().userService.requestCurrentUser() }.getOrThrow()
        assertEquals("Erika", user.firstName)
    }
}
