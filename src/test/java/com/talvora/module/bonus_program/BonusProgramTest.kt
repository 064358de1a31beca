/*
 * End-to-end Robolectric tests of the bonus program module against TestCity's stub server. They
 * cover a successful and a refused login, redeeming and viewing a code again, the e-mail form, the
 * customer-centre confirmation, e-mail-with-image redemption, category links, saving a birthday in
 * a time zone west of UTC, and token refresh. open() shows the bonus list first and then
 * navigates, so every target screen has the list below it. type, clickLast and tick work directly
 * on semantics nodes, running their actions and then idling. Most tests sign in through the
 * service before the UI appears.
 */
package com.talvora.module.bonus_program

import android.app.Application
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import com.talvora.city.services.TalvoraCity
import com.talvora.module.bonus_program.koin.koinTalvoraCityModuleBonusProgram
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import talvora.city.bonus_program.models.BonusProgramCredentials
import talvora.city.bonus_program.talvoraBonusProgram
import talvora.stubs.city.BonusEndpoints

/**
 * The 1600dp tall screen lays out more of each screen without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h1600dp")
class BonusProgramTest {

    /**
     * These credentials are accepted by the stub server. The first test shows that the last name
     * "Mustermann" is refused for the same customer number.
     */
    private val erika = BonusProgramCredentials(customerNumber = "100200300", lastName = "Musterfrau")

    private fun TestCity.bonusProgram() = get<TalvoraCity>().talvoraBonusProgram.bonusProgram

    /** Shows the bonus list, then goes to [route] as the app's links do. */
    private fun TestCity.open(route: String) = show("bonus/list", get<BonusProgramModuleNavigationService>()).also { shown ->
        if (route != "bonus/list") {
            // Navigating only once the start destination is RESUMED ensures the graph is set and
            // the list sits below the target on the back stack.
            shown.screen.waitUntil { shown.nav.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED }
            shown.nav.navigate(route)
        }
    }

    /** Types into the text fields of the screen, in their order. */
    private fun ComposeScreen.type(vararg texts: String) {
        // Fields are taken in semantics tree order. Passing more texts than there are fields
        // throws an index error.
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        // SetText replaces the whole text of the field.
        texts.forEachIndexed { i, text -> fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) }
        idle()
    }

    /** Clicks the last clickable node holding [text]: in a dialog rather than on the screen below it. */
    private fun ComposeScreen.clickLast(text: String) {
        // The label usually sits on a child of the clickable node, so holds() searches the node's
        // own texts and then its descendants recursively, matching substrings.
        fun holds(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { text in it.text } == true || n.children.any(::holds)
        // last() throws NoSuchElementException when no clickable node holds the text.
        nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun ComposeScreen.tick() {
        // Clicks the first node that is both toggleable and clickable. Each call flips it, so
        // calling tick twice unticks it.
        nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun `login with a known customer shows the profile header, a wrong last name shows the error`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            val shown = city.open("bonus/list")
            val screen = shown.screen
            // "Jetzt anmelden" on the list means no one is signed in.
            screen.waitUntil { screen.has("Zwei Kinokarten") && screen.has("Jetzt anmelden") }

            screen.click("Jetzt anmelden")
            screen.waitUntil { shown.route?.startsWith("bonus/login") == true }
            // The last name goes in the first field and the customer number in the second.
            // "Mustermann" does not match the customer's last name.
            screen.type("Mustermann", "100200300")
            screen.tick()
            screen.click("Anmelden")
            screen.waitUntil { screen.has("Die Anmeldung ist fehlgeschlagen") }
            // After the error, the app is back on the list and still signed out.
            screen.waitUntil { shown.route?.startsWith("bonus/list") == true && screen.has("Jetzt anmelden") }
            // A refused login leaves no token stored.
            assertNull(runBlocking { city.bonusProgram().loadJWT() })

            screen.click("Jetzt anmelden")
            screen.waitUntil { shown.route?.startsWith("bonus/login") == true }
            screen.type("Musterfrau", "100200300")
            screen.tick()
            screen.click("Anmelden")
            // A signed-in profile with nothing redeemed shows three open bonuses.
            screen.waitUntil { shown.route?.startsWith("bonus/list") == true && screen.has(" Erika") && screen.has("3x offen") }
            assertTrue(screen.has("0x eingelöst"))

            // Logout, as the settings call it: the server ends the session, the stored login goes.
            runBlocking { city.bonusProgram().logout() }
            screen.waitUntil { screen.has("Jetzt anmelden") }
            // Exactly one logout request was sent, and it was answered with 200.
            assertEquals(listOf(200), city.server.takeRequests("/api/v1.0/bonus/logout").map { it.status })
            assertNull(runBlocking { city.bonusProgram().loadJWT() })
        }
    }

    @Test
    fun `a redeemed code is shown and can be viewed again from the bonus`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            runBlocking { city.bonusProgram().login(erika).getOrThrow(); city.bonusProgram().fetchProfile().getOrThrow() }
            // Opens the cinema bonus's detail screen with the list below it.
            val shown = city.open("bonus/detail?bonusId=kino-2fuer1")
            val screen = shown.screen
            screen.waitUntil { screen.has("Lichtspielhaus am Markt") }

            screen.click("Gutschein einlösen")
            screen.waitUntil { screen.has("Dein Code") }
            // single() requires exactly one recorded redemption. The code the screen must show is
            // taken from that redemption.
            val code = city.server.group<BonusEndpoints>().redemptionsOf("100200300").single().code!!
            assertTrue(screen.has(code))

            // Opening the same detail again gives a new screen, which now offers to view the code
            // instead of redeeming it.
            shown.nav.navigate("bonus/detail?bonusId=kino-2fuer1")
            screen.waitUntil { screen.has("Code erneut ansehen") }
            screen.click("Code erneut ansehen")
            screen.waitUntil { shown.route?.startsWith("bonus/redemption/code") == true && screen.has(code) }
            // Viewing the code again does not create a second redemption.
            assertEquals(1, city.server.group<BonusEndpoints>().redemptionsOf("100200300").size)

            // The list's header counts it, and its filters split redeemed and open bonuses.
            shown.nav.navigate("bonus/list")
            // With one of the three bonuses redeemed, the header counts 1 redeemed and 2 open.
            screen.waitUntil { screen.has("1x eingelöst") && screen.has("2x offen") && screen.has("Ein Kaffee") }
            // The counters act as filters: the redeemed filter shows only the cinema bonus, and
            // the open filter shows only the others.
            screen.click("1x eingelöst")
            screen.waitUntil { screen.has("Zwei Kinokarten") && !screen.has("Ein Kaffee") }
            screen.click("2x offen")
            screen.waitUntil { screen.has("Ein Kaffee") && !screen.has("Zwei Kinokarten") }
        }
    }

    @Test
    fun `an e-mail bonus is redeemed through its form with the address typed there`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            runBlocking { city.bonusProgram().login(erika).getOrThrow(); city.bonusProgram().fetchProfile().getOrThrow() }
            val shown = city.open("bonus/detail?bonusId=eis-newsletter")
            val screen = shown.screen
            screen.waitUntil { screen.has("Eisdiele am Hafen") }
            screen.click("Gutschein einlösen")
            // An e-mail bonus leads to the form route, not straight to a code.
            screen.waitUntil { shown.route?.startsWith("bonus/redemption/form") == true && screen.has("Jetzt einlösen") }
            // The form has one text field, which receives the address.
            screen.type("erika@example.org")
            screen.click("Jetzt einlösen")
            screen.waitUntil { screen.has("Der Gutschein ist unterwegs") }
            assertEquals("erika@example.org", city.server.group<BonusEndpoints>().redemptionsOf("100200300").single().email)
        }
    }

    @Test
    fun `a customer-centre bonus is redeemed after the confirmation`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            runBlocking { city.bonusProgram().login(erika).getOrThrow(); city.bonusProgram().fetchProfile().getOrThrow() }
            val shown = city.open("bonus/detail?bonusId=stadtbad-sauna")
            val screen = shown.screen
            screen.waitUntil { screen.has("Stadtbad") }
            screen.click("Gutschein einlösen")
            // A customer-centre bonus first opens its own redeem screen.
            screen.waitUntil { shown.route?.startsWith("bonus/redeem/customerCenter") == true && screen.has("Saunatag im Stadtbad") }
            screen.click("Jetzt einlösen")
            // The first tap only opens a confirmation, so the server has no redemption yet.
            screen.waitUntil { screen.has("Löse die Prämie erst ein") }
            assertTrue(city.server.group<BonusEndpoints>().redemptionsOf("100200300").isEmpty())
            // clickLast hits the confirmation's button, which has the same label as the button on
            // the screen behind it.
            screen.clickLast("Jetzt einlösen")
            screen.waitUntil { screen.has("Deine Saunakarte liegt im Kundencenter") }
            assertEquals("stadtbad-sauna", city.server.group<BonusEndpoints>().redemptionsOf("100200300").single().bonusId)
        }
    }

    @Test
    fun `an e-mail-with-image redemption sends the stored e-mail and the picked image`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            runBlocking { city.bonusProgram().login(erika).getOrThrow(); city.bonusProgram().saveEmail("erika@example.org") }
            // createTempFile adds random digits between the prefix and ".png". The final assertion
            // checks that the whole name, including its '=', reaches the server intact.
            val image = File.createTempFile("foto=1", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
            // The route the form screen builds: its values, encoded.
            val values = Uri.encode(mapOf("email" to "erika@example.org", "image" to Uri.fromFile(image).toString()).toString())
            // This route redeems as soon as it is opened, with no button to press. The e-mail
            // comes from the route, and saveEmail stored the same address beforehand.
            val screen = city.open("bonus/redemption?bonusId=foto-wettbewerb&additionalValues=$values").screen
            screen.waitUntil { screen.has("Danke für Dein Foto") }

            val redemption = city.server.group<BonusEndpoints>().redemptionsOf("100200300").single()
            assertEquals("erika@example.org", redemption.email)
            // The server received the picked file's own name.
            assertEquals(image.name, redemption.imageFileName)
        }
    }

    @Test
    fun `a category link shows that category's bonuses, the all chip shows every bonus`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            val screen = city.open("bonus/list?categoryId=mobilitaet").screen
            // The category link shows only mobility bonuses, so the coffee bonus from another
            // category is absent.
            screen.waitUntil { screen.has("Fahrrad-Frühjahrscheck") && !screen.has("Ein Kaffee") }
            screen.click("Alle")
            screen.waitUntil { screen.has("Fahrrad-Frühjahrscheck") && screen.has("Ein Kaffee") }
        }
    }

    @Test
    fun `a profile without birthday asks for it and saves the one picked`() {
        // West of UTC, where the picker's UTC midnight falls on the day before in local time
        val zone = TimeZone.getDefault()
        // TimeZone.setDefault changes the whole JVM, so the finally block restores the previous
        // zone for the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
                runBlocking { city.bonusProgram().login(erika).getOrThrow(); city.bonusProgram().fetchProfile().getOrThrow() }
                val screen = city.open("bonus/user/profile").screen
                screen.waitUntil { screen.has("Geburtstagsvorteilen") }
                screen.click("OK")
                screen.click("Geburtstag bearbeiten")
                // The picker opens on the current month, so tapping "15" picks the 15th of this
                // month, which is why the expected day is LocalDate.now().withDayOfMonth(15).
                screen.waitUntil { screen.has("15") }
                screen.click("15")
                // The second "OK" confirms the date picker.
                screen.click("OK")
                screen.click("Geburtstag speichern")
                val day = LocalDate.now().withDayOfMonth(15)
                // The saved birthday is shown as day, month and year separated by dots, and the
                // save button disappears.
                screen.waitUntil { screen.has(day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))) && !screen.has("Geburtstag speichern") }
                val posted = city.server.takeRequests("/api/v1.0/bonus-profile", "POST").single()
                // LocalDate prints as ISO yyyy-MM-dd. The prefix match requires the local 15th,
                // not the 14th that a UTC midnight would give in New York, and allows anything
                // after the date.
                assertTrue(posted.body, posted.body.contains("\"birthday\":\"$day"))
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun `an expired token is refreshed once and the call retried, a refused refresh signs out`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            val bonusProgram = city.bonusProgram()
            val endpoints = city.server.group<BonusEndpoints>()
            // Only login here, with no profile fetch, so the profile request below is the first
            // one.
            runBlocking { bonusProgram.login(erika) }.getOrThrow()
            val oldToken = runBlocking { bonusProgram.loadJWT() }

            endpoints.expireTokens()
            // Drains the requests recorded so far, so the counts below only cover the profile
            // fetch.
            city.server.takeRequests()
            assertEquals("Erika", runBlocking { bonusProgram.fetchProfile() }.getOrThrow().firstName)
            assertEquals(1, city.server.takeRequests("/api/v1.0/bonus/token/refresh").size)
            // The first profile call gets a 401, one refresh follows, and the retried call gets a
            // 200.
            assertEquals(listOf(401, 200), city.server.takeRequests("/api/v1.0/bonus-profile").map { it.status })
            // The refresh stored a new token.
            assertNotEquals(oldToken, runBlocking { bonusProgram.loadJWT() })

            // With refresh tokens also expired, the refresh fails, so the fetch fails, the token
            // is cleared and the cached profile becomes null.
            endpoints.expireTokens(refreshTokensToo = true)
            assertTrue(runBlocking { bonusProgram.fetchProfile() }.isFailure)
            assertNull(runBlocking { bonusProgram.loadJWT() })
            assertNull(runBlocking { bonusProgram.getProfile().first() })
        }
    }
}
