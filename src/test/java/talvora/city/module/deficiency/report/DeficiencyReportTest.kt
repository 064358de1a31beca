/*
 * Drives the deficiency report module's screens, starting at its dashboard. Each test opens them
 * through this class's show, which hosts the module like TestCity.show but hands the
 * ImagePickerService the activity before it starts. Tests choose categories, fill the form by
 * finding fields through their labels, and check both the screen and what the server received,
 * through DefectReportEndpoints or takeRequests. After each test, close dismisses any snackbar
 * still showing, closes the TestCity, then clears FileProvider's static cache. That cache is
 * cleared again at the start of the photo test.
 */
package talvora.city.module.deficiency.report

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.DarkModeSetting
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.theme.ProvideGlobalTheme
import com.talvora.libs.designsystem.core.theme.ThemeData
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Locale
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.compose.KoinContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talvora.city.module.deficiency.report.koin.koinTalvoraCityModuleDeficiencyReport
import talvora.city.sdk.deficiency.report.talvoraDeficiencyReport
import talvora.stubs.city.DefectReportEndpoints

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeficiencyReportTest {

    /**
     * A new TestCity per test instance gives each test its own Koin graph and its own server.
     */
    private val city = TestCity(koinTalvoraCityModuleDeficiencyReport)

    /**
     * Stays null in tests that show no screen, such as the category reload test, so close then
     * skips the snackbar step.
     */
    private var shownScreen: ComposeScreen? = null

    @After
    fun close() {
        // A snackbar still up would be taken down by its own thread later, in another test's
        // Compose.
        shownScreen?.let { screen ->
            val snackbars = city.get<UserFeedbackService>()._snackBarHostState
            snackbars.currentSnackbarData?.dismiss()
            // Waits until the dismissal has taken effect before the TestCity is closed.
            screen.waitUntil { snackbars.currentSnackbarData == null }
        }
        city.close()
        // Cleared after closing, so the next test's FileProvider builds its folders from its own
        // cache directory.
        forgetFileProviderFolders()
    }

    @Test
    fun `a report with a photo reaches the stand-in with its category, place and picture`() {
        // An earlier test may have filled the cache with folders from another cache directory.
        forgetFileProviderFolders()
        // The geocoder returns one address at 53.56, 10.02, which the report's location is checked
        // against below.
        shadowOf(city.get<Geocoder>()).setFromLocation(listOf(Address(Locale.GERMANY).apply { latitude = 53.56; longitude = 10.02 }))
        val shown = show()
        val screen = shown.screen
        screen.waitUntil { screen.has("Verschmutzter Wertstoffplatz") }
        screen.click("Verschmutzter Wertstoffplatz")
        screen.waitUntil { screen.has("Position des Mangels") }

        // The confirmation matches the e-mail, so the form passes validation.
        fillForm(screen, confirmEmail = "anna@example.org")
        screen.click("Hinzufügen")
        screen.click("Aus Galerie wählen")
        // A 6 by 4 PNG is written to the activity's cache, where FileProvider can reach it.
        val photo = File(shown.activity.cacheDir, "lamp.png").apply { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", this) }
        // The picker started for a result; its intent is answered with RESULT_OK and the file's
        // URI, as a gallery app would.
        val request = shadowOf(shown.activity).nextStartedActivityForResult
        shadowOf(shown.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        screen.click("Mangel melden")

        val reports = city.server.group<DefectReportEndpoints>()
        // Waits for both the stored report and the confirmation text, since the request and the UI
        // update finish separately.
        screen.waitUntil { reports.reports().isNotEmpty() && screen.has("Ihre Meldung wurde gesendet") }
        val report = reports.reports().single()
        assertEquals(4L, report.category)
        // The location text is built from the form's Straße, Nr., PLZ and Ort fields.
        assertEquals("Marktstraße 4, 12345 Neustadt", report.locationText)
        assertEquals(DefectReportEndpoints.Coordinate(53.56, 10.02), report.location)
        val picture = ImageIO.read(ByteArrayInputStream(report.picture))
        // The decoded picture keeps its 6 by 4 size, so the image reached the server unscaled.
        assertEquals(6 to 4, picture.width to picture.height)
        // After sending, the app returns to the dashboard.
        screen.waitUntil { shown.route == "deficiency/report/dashboard" }
    }

    @Test
    fun `a form whose e-mail confirmation differs is refused and sends nothing`() {
        val shown = show()
        val screen = shown.screen
        screen.waitUntil { screen.has("Verschmutzter Wertstoffplatz") }
        screen.click("Verschmutzter Wertstoffplatz")
        screen.waitUntil { screen.has("Position des Mangels") }

        // Differs from the "E-Mail" value in its domain only.
        fillForm(screen, confirmEmail = "anna@example.com")
        screen.click("Mangel melden")

        screen.waitUntil { screen.has("Die Meldung konnte nicht gesendet werden") }
        assertTrue(screen.has("Die E-Mail-Adressen stimmen nicht überein."))
        // Nothing was posted, so validation stopped the form before any request.
        assertTrue(city.server.takeRequests("/api/v1.0/defect-report").isEmpty())
        // The screen stays on the form route.
        assertTrue(shown.route!!.startsWith("deficiency/report/form"))
    }

    @Test
    fun `a defect category with an open report warns before the form opens`() {
        val shown = show()
        val screen = shown.screen
        screen.waitUntil { screen.has("Straßenbeleuchtung") }
        screen.click("Straßenbeleuchtung")
        // A category opens a list of defects, from which one is chosen.
        screen.click("Laterne brennt tagsüber")

        // A defect type with an open report shows a warning before the form opens.
        screen.waitUntil { screen.has("Marktstraße 4 ist uns bereits gemeldet") }
        screen.click("Trotzdem melden")
        screen.waitUntil { screen.has("Position des Mangels") }
        // The form's categoryId argument shows which defect the warning led on to.
        assertEquals("12", shown.nav.currentBackStackEntry!!.arguments!!.getString("categoryId"))
        assertTrue(screen.has("Laterne brennt tagsüber"))
    }

    @Test
    fun `a disruption category offers to call its number`() {
        val shown = show()
        val screen = shown.screen
        screen.waitUntil { screen.has("Strom") }
        screen.click("Strom")
        screen.click("Stromausfall")

        // The button's label shows the number with a space, while the dial intent's data, checked
        // below, has none.
        screen.click("0800 4711-111 anrufen")
        val dial = shadowOf(shown.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:08004711-111", dial.dataString)
    }

    @Test
    fun `a forced reload replaces the cached categories instead of adding to them`() = runBlocking {
        // Both fetches are forced, so each one reloads from the server.
        val service = city.get<TalvoraCity>().talvoraDeficiencyReport.deficiencyReport
        val first = service.fetchDeficiencyCategories(forced = true).getOrThrow().size
        // If a reload appended to the cache, the second size would be double the first.
        assertEquals(first, service.fetchDeficiencyCategories(forced = true).getOrThrow().size)
    }

    // Helpers

    /** FileProvider keeps an authority's folders for the whole JVM, but each test has its own. */
    private fun forgetFileProviderFolders() {
        // The static sCache field is reached by reflection and emptied.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * The fields are filled one by one through type, and the form's only switch is turned on.
     */
    private fun fillForm(screen: ComposeScreen, confirmEmail: String) {
        mapOf(
            "Straße" to "Marktstraße", "Nr." to "4", "PLZ" to "12345", "Ort" to "Neustadt",
            "Titel" to "Laterne flackert", "Nachname" to "Berg", "Vorname" to "Anna",
            "E-Mail" to "anna@example.org", "E-Mail bestätigen" to confirmEmail,
        ).forEach { (label, value) -> type(screen, label, value) }
        // Takes the first node with the switch role.
        val switch = screen.nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
    }

    /** Types into the text field whose label is exactly [label]. */
    private fun type(screen: ComposeScreen, label: String, value: String) {
        // Collects the text of a node and of all nodes below it, where a text field's label sits.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        // Matching is exact, so "E-Mail" does not pick the field labelled "E-Mail bestätigen".
        val field = screen.nodes().first { node -> node.config.getOrNull(SemanticsActions.SetText) != null && label in texts(node) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        screen.idle()
    }

    /**
     * The dashboard as TestCity.show hosts it, but with the ImagePickerService set up on the
     * activity before it starts, as the app's activity does, and inside a KoinContext, so that the
     * screens' Koin lookups reach this test's Koin and not the first test's, which is closed.
     */
    private fun show(): TestCity.Shown {
        // The activity is only created at first, so the picker can be set up before it starts.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        city.get<ImagePickerService>().initialize(activity)
        // Then the activity runs through to resumed and visible.
        controller.start().postCreate(null).resume().visible()
        val feedback = city.get<UserFeedbackService>()
        val service = city.get<DeficiencyReportModuleNavigationService>()
        lateinit var nav: NavHostController
        activity.setContent {
            // KoinContext hands this test's Koin to the screens.
            KoinContext {
                ProvideGlobalTheme {
                    GlobalTheme.getInstance().Material3Theme(ThemeData(), DarkModeSetting.Light) {
                        nav = rememberNavController()
                        // The service navigates through this controller.
                        service.appNavController = nav
                        Scaffold(snackbarHost = { feedback.getSnackbarHost() }) { padding ->
                            NavHost(nav, startDestination = "deficiency/report/dashboard", modifier = Modifier.padding(padding)) {
                                service.getNavGraph(this, nav)
                            }
                        }
                        // Feedback dialogs are composed only while their state is set; they open
                        // in dialog windows that ComposeScreen also reads.
                        if (feedback._showDialog.value) feedback.getDialog()
                        if (feedback._showLoadingDialog.value) feedback.GetLoadingDialog()
                    }
                }
            }
        }
        val screen = ComposeScreen(activity)
        screen.idle()
        // Stored so close can clear a snackbar that this screen left up.
        shownScreen = screen
        return TestCity.Shown(activity, screen, nav)
    }
}
