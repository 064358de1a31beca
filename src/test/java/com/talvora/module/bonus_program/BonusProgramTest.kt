package com.talvora.module.bonus_program

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
import talvora.city.bonus_program.models.BonusProgramCredentials
import talvora.city.bonus_program.talvoraBonusProgram
import talvora.stubs.city.BonusEndpoints

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonusProgramTest {

    private val erika = BonusProgramCredentials(customerNumber = "100200300", lastName = "Musterfrau")

    private fun TestCity.bonusProgram() = get<TalvoraCity>().talvoraBonusProgram.bonusProgram

    /** Shows the bonus list, then goes to [route] as the app's links do. */
    private fun TestCity.open(route: String) = show("bonus/list", get<BonusProgramModuleNavigationService>()).also { shown ->
        if (route != "bonus/list") shown.nav.navigate(route)
    }

    /** Types into the text fields of the screen, in their order. */
    private fun ComposeScreen.type(vararg texts: String) {
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        texts.forEachIndexed { i, text -> fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) }
        idle()
    }

    private fun ComposeScreen.tick() {
        nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun `login with a known customer shows the profile header, a wrong last name shows the error`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            val shown = city.open("bonus/list")
            val screen = shown.screen
            screen.waitUntil { screen.has("Zwei Kinokarten") && screen.has("Jetzt anmelden") }

            screen.click("Jetzt anmelden")
            screen.waitUntil { shown.route?.startsWith("bonus/login") == true }
            screen.type("Mustermann", "100200300")
            screen.tick()
            screen.click("Anmelden")
            screen.waitUntil { screen.has("Die Anmeldung ist fehlgeschlagen") }
            screen.waitUntil { shown.route?.startsWith("bonus/list") == true && screen.has("Jetzt anmelden") }
            assertNull(runBlocking { city.bonusProgram().loadJWT() })

            screen.click("Jetzt anmelden")
            screen.waitUntil { shown.route?.startsWith("bonus/login") == true }
            screen.type("Musterfrau", "100200300")
            screen.tick()
            screen.click("Anmelden")
            screen.waitUntil { shown.route?.startsWith("bonus/list") == true && screen.has(" Erika") && screen.has("3x offen") }
            assertTrue(screen.has("0x eingelöst"))
        }
    }

    @Test
    fun `a redeemed code is shown and can be viewed again from the bonus`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            runBlocking { city.bonusProgram().login(erika).getOrThrow(); city.bonusProgram().fetchProfile().getOrThrow() }
            val shown = city.open("bonus/detail?bonusId=kino-2fuer1")
            val screen = shown.screen
            screen.waitUntil { screen.has("Lichtspielhaus am Markt") }

            screen.click("Gutschein einlösen")
            screen.waitUntil { screen.has("Dein Code") }
            val code = city.server.group<BonusEndpoints>().redemptionsOf("100200300").single().code!!
            assertTrue(screen.has(code))

            shown.nav.navigate("bonus/detail?bonusId=kino-2fuer1")
            screen.waitUntil { screen.has("Code erneut ansehen") }
            screen.click("Code erneut ansehen")
            screen.waitUntil { shown.route?.startsWith("bonus/redemption/code") == true && screen.has(code) }
            assertEquals(1, city.server.group<BonusEndpoints>().redemptionsOf("100200300").size)
        }
    }

    @Test
    fun `an expired token is refreshed once and the call retried, a refused refresh signs out`() {
        TestCity(koinTalvoraCityModuleBonusProgram).use { city ->
            val bonusProgram = city.bonusProgram()
            val endpoints = city.server.group<BonusEndpoints>()
            runBlocking { bonusProgram.login(erika) }.getOrThrow()
            val oldToken = runBlocking { bonusProgram.loadJWT() }

            endpoints.expireTokens()
            city.server.takeRequests()
            assertEquals("Erika", runBlocking { bonusProgram.fetchProfile() }.getOrThrow().firstName)
            assertEquals(1, city.server.takeRequests("/api/v1.0/bonus/token/refresh").size)
            assertEquals(listOf(401, 200), city.server.takeRequests("/api/v1.0/bonus-profile").map { it.status })
            assertNotEquals(oldToken, runBlocking { bonusProgram.loadJWT() })

            endpoints.expireTokens(refreshTokensToo = true)
            assertTrue(runBlocking { bonusProgram.fetchProfile() }.isFailure)
            assertNull(runBlocking { bonusProgram.loadJWT() })
            assertNull(runBlocking { bonusProgram.getProfile().first() })
        }
    }
}
