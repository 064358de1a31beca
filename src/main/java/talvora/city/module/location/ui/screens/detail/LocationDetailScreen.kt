/*
 * Renders the selected location's details inside the map's bottom sheet, driven by the view
 * model's state. A one-time effect sizes the sheet through LocationMapService, waits briefly,
 * loads the item, places its map marker and, for bus stops, requests departures. Bus-live items
 * then get continuous updates. The layout shows a spinner while loading, a not-available message
 * when no location exists, and otherwise a fixed header with a close action above a scrollable
 * body chosen by the location's subtype.
 */
package talvora.city.module.location.ui.screens.detail

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.ui.components.BottomSheetHeader
import talvora.city.sdk.location.models.LocationBusLive
import talvora.city.sdk.location.models.LocationBusStop
import talvora.city.sdk.location.models.LocationCarsharing
import talvora.city.sdk.location.models.LocationCategory
import talvora.city.sdk.location.models.LocationParking
import talvora.city.sdk.location.models.LocationPoi
import talvora.city.sdk.location.models.LocationScooter
import kotlinx.coroutines.delay
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

// Bottom sheet content showing the details of the selected location, with loading and empty states.
@Composable
fun LocationDetailScreen(
    navController: NavController,
    viewModel: LocationDetailViewModel = koinViewModel(),
    locationMapService: LocationMapService = get(),
    feedbackService: UserFeedbackService = get()
) {
    val context: Context = LocalContext.current
    // Collected with lifecycle awareness, so each new state emission recomposes this screen.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val headerHeight = 12.dp

    // Keyed on Unit, so this runs once when the screen enters composition and is cancelled when it
    // leaves, not on each recomposition.
    LaunchedEffect(Unit) {

        // bottom sheet takes two thirds of the map view height
        val bottomSheetHeight = locationMapService.viewHeightState.value * 0.666666f
        locationMapService.setBottomSheetHeights(bottomSheetHeight)

        // Loading starts only 300 ms after the sheet heights are set.
        delay(300)

        val result = viewModel.getLocationItem()
        // On failure nothing here runs, so no marker is set and no departures are requested.
        result.onSuccess { location ->
            locationMapService.setMapMarker(location)
            if (location is LocationBusStop) viewModel.fetchDepartures(location)
        }
        // Continuous updates start only for the BUS_LIVE category, after the one-time load above.
        if (state.location?.category == LocationCategory.BUS_LIVE)
            viewModel.updateLocationItemContinuous()
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // The loading and empty checks are independent, so a loading state with no location
        // renders both full-size columns.
        if (state.isLoading)
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                CircularProgressIndicator()
            }
        if (state.location == null)
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text("Eintrag nicht verfügbar")
            }


        state.location?.let { location ->

            val headerTitle = location.title
            // Bus-live items use their transport number as the subtitle; other types use their
            // subtitle, and a missing value becomes an empty string.
            val headerSubtitle = when (location) {
                is LocationBusLive -> location.transportNumber ?: ""
                else -> location.subtitle ?: ""
            }

            // The trailing action pops the back stack, which closes this detail screen.
            BottomSheetHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = headerTitle,
                subtitle = headerSubtitle,
                trailingAction = {
                    navController.popBackStack()
                })

            Spacer(Modifier.height(headerHeight))

            // Only this inner column scrolls, so the header and spacer above stay in place.
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {

                    // Bus-live, scooter and carsharing items skip the shared core info section and
                    // show only their type-specific body.
                    if (!(location is LocationBusLive || location is LocationScooter || location is LocationCarsharing))
                        CoreLocationInfo(location, navController, viewModel)

                    Spacer(Modifier.height(12.dp))

                    // Used as a statement, so a location subtype not listed here renders no body
                    // section.
                    when (location) {
                        is LocationParking -> ParkingInfoBody(location)
                        is LocationPoi -> PoiInfoBody(location)
                        is LocationBusLive -> BusLiveInfoBody(location)
                        is LocationBusStop -> TransportStopInfoBody(
                            location,
                            state.departures,
                            state.isDeparturesLoading
                        )
                        is LocationScooter -> ScooterInfoBody(location)
                        is LocationCarsharing -> CarsharingInfoBody(location)
                    }
                }

                // Adds 32 dp of bottom space inside the scrolling area.
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}
