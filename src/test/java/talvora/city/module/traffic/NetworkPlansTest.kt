/*
 * Checks that the network plans dashboard widget on the home route lists the city bus plan, and
 * that tapping it starts a VIEW intent for that plan's PDF.
 */
package talvora.city.module.traffic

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
import talvora.city.module.traffic.koin.koinTalvoraCityModuleTraffic
import talvora.city.module.traffic.ui.widgets.dashboard.NetworkPlansDashboardWidget

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkPlansTest {

    @Test
    fun `the dashboard widget lists the plans and a tap opens the plan`() {
        TestCity(koinTalvoraCityModuleTraffic).use { city ->
            val shown = city.show("home", HostRoute { NetworkPlansDashboardWidget() }, TrafficModuleNavigationService())
            val screen = shown.screen
            // The first plan is shown all week; whether the next ones are depends on the day and hour.
            screen.waitUntil { screen.has("Liniennetzplan Stadtbus") }

            screen.click("Liniennetzplan Stadtbus")
            // nextStartedActivity returns the intent the tap started, and the assertions compare
            // its action and data.
            val open = shadowOf(shown.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertEquals("https://www.stadtwerke-talvora.example/netzplaene/stadtbus.pdf", open.dataString)
        }
    }
}
