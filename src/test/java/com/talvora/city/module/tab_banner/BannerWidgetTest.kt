/*
 * Robolectric tests that put the tab banner widget around a placeholder tab content in a real
 * activity and check it against the test city's server. An active banner must show its text and
 * image above the content and open its link when tapped. A tab whose banner request returns no
 * content must show the content alone. Each test gets a TestCity built from the tab banner Koin
 * module, which is closed after the test, and showTab composes the widget inside the theme and the
 * Koin context before handing back the activity and its ComposeScreen.
 */
package com.talvora.city.module.tab_banner

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import com.talvora.city.module.tab_banner.koin.koinTalvoraCityModuleTabBanner
import com.talvora.city.module.tab_banner.ui.widgets.banner.BannerWidget
import com.talvora.libs.designsystem.core.theme.DarkModeSetting
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.theme.ProvideGlobalTheme
import com.talvora.libs.designsystem.core.theme.ThemeData
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talvora.city.tab_banner.models.BannerIdentifier

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerWidgetTest {

    /**
     * JUnit 4 creates a new instance of the test class for each test method, so every test gets
     * its own TestCity, and tearDown closes it again.
     */
    private val city = TestCity(koinTalvoraCityModuleTabBanner)

    @After
    fun tearDown() = city.close()

    /** A tab screen's content under the tab's banner widget, as the tab screens compose it. */
    private fun showTab(identifier: BannerIdentifier): Pair<ComponentActivity, ComposeScreen> {
        // setup() takes the activity through create, start and resume, so setContent composes
        // straight away.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Koin's compose scope would otherwise stay the one of the first test in this JVM.
            KoinContext {
                ProvideGlobalTheme {
                    GlobalTheme.getInstance().Material3Theme(ThemeData(), DarkModeSetting.Light) {
                        BannerWidget(identifier = identifier) { Text("Inhalt des Tabs") }
                    }
                }
            }
        }
        // The activity is returned as well, because the link test reads the intents it started.
        return activity to ComposeScreen(activity).also { it.idle() }
    }

    @Test
    fun `a tab's active banner shows its text and image above the content and a tap opens its link`() {
        val (activity, screen) = showTab(BannerIdentifier.HOME)
        screen.waitUntil { screen.has("Sommer im Stadtbad") }
        // Waiting for a 200 on the image path proves the banner's image was actually fetched, not
        // only its text drawn.
        screen.waitUntil { city.server.requests.any { it.path == "/media/tab-banner/stadtbad.png" && it.status == 200 } }

        val texts = screen.texts()
        assertTrue(texts.toString(), texts.contains("Mit der Bonuskarte 10 % günstiger ins Freibad"))
        assertFalse("the expired banner of the tab is not shown", screen.has("Winterzauber"))
        // The comparison assumes texts() lists nodes in layout order, so a lower index means
        // higher on the screen.
        assertTrue("banner above the content: $texts", texts.indexOf("Sommer im Stadtbad") < texts.indexOf("Inhalt des Tabs"))

        screen.click("Sommer im Stadtbad")
        // Robolectric's shadow records started activities instead of launching them, so the tap's
        // intent can be read here.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.org/stadtbad", opened.dataString)
    }

    @Test
    fun `a tab whose banner has expired shows its content alone`() {
        val (_, screen) = showTab(BannerIdentifier.CUSTOMER_PORTAL)
        // A 204 from the banner endpoint means the server has no banner for this tab.
        screen.waitUntil { city.server.requests.any { it.path == "/api/v2.0/tab-banner/customerPortal" && it.status == 204 } }
        // Gives the answer time to reach the screen, past the banner text's delay.
        val settled = System.currentTimeMillis() + 600
        // Using the clock as the condition makes waitUntil a fixed pause of about 600 ms while the
        // screen keeps being driven.
        screen.waitUntil { System.currentTimeMillis() > settled }

        // The failure message prints every visible text.
        assertFalse(screen.texts().toString(), screen.has("Zählerstand"))
        assertTrue(screen.has("Inhalt des Tabs"))
    }
}
