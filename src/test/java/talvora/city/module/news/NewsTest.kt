/*
 * Checks the news short-list widget on the home route. It must show the three newest articles in
 * order and open an article's link with a browser intent. After "Alle anzeigen" it must list all
 * five articles. The window is configured 4000dp tall for the full list.
 */
package talvora.city.module.news

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talvora.testing.TestCity
import talvora.city.module.HostRoute
import talvora.city.module.news.koin.koinTalvoraCityModuleNews
import talvora.city.module.news.ui.widgets.list.NewsShortListWidget

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h4000dp")
class NewsTest {

    private val newestFirst = listOf(
        "Strompreise bleiben stabil",
        "Hafenfest am Wochenende",
        "Baustelle am Ring: Buslinien fahren Umleitung",
        "Neue Öffnungszeiten im Bürgerbüro",
        "Stadtrat beschließt neuen Radweg",
    )

    /**
     * Keeps only known titles, in the order the screen reports them, so the assertions check order
     * as well as membership; the preview title counts as known, so it would show as a mismatch if
     * displayed.
     */
    private fun shownTitles(texts: List<String>) = texts.filter { it in newestFirst + "Vorschau: Winterfahrplan" }

    @Test
    fun `the home widget shows the latest articles newest first and show all lists every article`() {
        TestCity(koinTalvoraCityModuleNews).use { city ->
            val shown = city.show("home", HostRoute { NewsShortListWidget(it) }, NewsModuleNavigationService())
            val screen = shown.screen
            screen.waitUntil { screen.has(newestFirst[0]) }
            assertEquals(newestFirst.take(3), shownTitles(screen.texts()))

            screen.click(newestFirst[1])
            // The click starts an activity from the shown activity, and its VIEW intent must carry
            // the article's URL.
            val browse = shadowOf(shown.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browse.action)
            assertEquals("https://www.talvora.example/aktuelles/hafenfest", browse.dataString)

            screen.click("Alle anzeigen")
            // The fifth title showing and the button being gone together mark the full list.
            screen.waitUntil { screen.has(newestFirst[4]) && !screen.has("Alle anzeigen") }
            assertEquals(newestFirst, shownTitles(screen.texts()))
        }
    }
}
