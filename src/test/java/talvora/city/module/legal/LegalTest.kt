/*
 * Checks the legal pages module. Each LegalType is opened by route, and its WebView must show the
 * HTML the server holds for that type. A tel: link on the imprint page must be handed to the
 * dialer, and an unknown type must show an error screen. Every navigation pops back to "home"
 * first, so only one legal page is on the stack at a time.
 */
package talvora.city.module.legal

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talvora.testing.TestCity
import talvora.city.module.HostRoute
import talvora.city.module.legal.enums.LegalType
import talvora.city.module.legal.koin.koinTalvoraCityModuleLegal
import talvora.city.module.legal.services.LegalModuleNavigationService
import talvora.ui.navigation.NavLegalByType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalTest {

    /**
     * Walks the view tree recursively and collects every WebView; the page lambda and the dial
     * check both expect exactly one.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `a legal page of each kind loads, its links leave the app and an unknown type shows the error`() {
        TestCity(koinTalvoraCityModuleLegal).use { city ->
            val shown = city.show("home", HostRoute(), LegalModuleNavigationService())
            val screen = shown.screen
            // what the WebView shows: its data URL ends at a '#', and the rest is percent-decoded
            val page = { webViews(shown.activity.window.decorView).singleOrNull()?.let { shadowOf(it).lastLoadData?.data?.substringBefore('#')?.let(Uri::decode) } }

            // For each LegalType, the page counts as loaded only when the decoded WebView data
            // equals the server's legal/<type>.html text exactly.
            LegalType.entries.forEach { type ->
                shown.nav.navigate(NavLegalByType(type.type)) { popUpTo("home") }
                screen.waitUntil { page() == city.server.data.text("legal/${type.type}.html") }
            }
            // Checked once after the loop, while the last type's page is still shown.
            assertTrue(screen.has("Barrierefreiheit"))

            shown.nav.navigate(NavLegalByType(LegalType.IMPRINT.type)) { popUpTo("home") }
            // Waiting for a tel: link in the data ensures the imprint HTML has loaded before the
            // client is asked about such a link.
            screen.waitUntil { screen.has("Impressum") && page()?.contains("tel:") == true }
            val webView = webViews(shown.activity.window.decorView).single()
            // The WebViewClient is called directly; true means the WebView does not load the URL
            // itself, and the dial intent is then read from the application shadow.
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "tel:+49123456780"))
            val dial = shadowOf(shown.activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:+49123456780", dial.dataString)

            // A type string the module cannot serve must end in the error message, while the
            // "Rechtliches" heading stays shown.
            shown.nav.navigate(NavLegalByType("privacyPolicy")) { popUpTo("home") }
            screen.waitUntil { screen.has("Es ist ein Fehler aufgetreten") }
            assertTrue(screen.has("Rechtliches"))
        }
    }
}
