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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.painterResource
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.sdk.location.models.ILocation
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextOverflow
import talvora.city.module.location.ui.components.LocationDetailInfo
import talvora.city.module.location.ui.components.LocationOpeningHours
import talvora.libs.utils.ExternalUtils
import talvora.city.sdk.location.models.LocationAddress
import com.talvora.libs.designsystem.R
import talvora.city.module.location.R as LocationR
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import talvora.city.trip.models.Departure
import androidx.compose.ui.text.style.TextAlign
import com.talvora.libs.designsystem.core.components.badges.Badge
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.math.abs
import androidx.compose.ui.res.stringResource
import talvora.city.sdk.oidc.TalvoraOidc
import androidx.compose.foundation.layout.size
import androidx.compose.ui.layout.ContentScale
import com.talvora.libs.designsystem.core.components.image.CachedImage
import talvora.city.sdk.location.models.carsharing.LocationCarsharingVehicle
import talvora.mobile.services.models.models.ImageSource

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
        if (result.getOrNull()?.category == LocationCategory.BUS_LIVE)
            viewModel.updateLocationItemContinuous()
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // The empty check runs only when not loading, so a loading state with no location
        // renders just the spinner column.
        if (state.isLoading)
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                CircularProgressIndicator()
            }
        else if (state.location == null)
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text("Eintrag nicht verfügbar")
            }


        state.location?.let { location ->

            val headerTitle = location.title.orEmpty()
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
                onClose = {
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

/*
 * Shows the action row of a location detail screen: one button opens a connection through the
 * navigation service inside a coroutine, and the other flips the favourite flag on the view model.
 * The star icon follows the model's favourite state flow, so it redraws whenever that flow emits a
 * new value.
 */
/**
 * The navigation service and the city default to instances resolved through Koin.
 */
@Composable
private fun CoreLocationInfo(
    location: ILocation,
    controller: NavController,
    model: LocationDetailViewModel,
    service: LocationModuleNavigationService = get(),
    city: TalvoraCity = get(),
) {
    // Collection pauses while the lifecycle is below started, so the icon may not update during
    // that time.
    val isFavorite by model.stateIsFavorite.collectAsStateWithLifecycle()
    // This scope is bound to the composition, so leaving the screen cancels any connection that is
    // still opening.
    val scope = rememberCoroutineScope()
    Row(
        verticalAlignment = Alignment.Top,
    ) {
        DsButton(
            text = "Verbindung",
            onClick = {
                // Opening the connection runs asynchronously
                scope.launch {
                    service.openConnection(city, location)
                }
            },
            leadingIcon = { Icon(painter = painterResource(GlobalTheme.icons.share), contentDescription = null) },
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The button only asks the model to toggle; the icon changes once stateIsFavorite emits
        // the new value.
        DsButton(
            text = "Favorit",
            configuration = DsButton.Configuration.FilledTonal,
            onClick = { model.toggleFavorite() },
            leadingIcon = {
                Icon(
                    painter = painterResource(if (isFavorite) GlobalTheme.icons.starFilled else GlobalTheme.icons.star),
                    contentDescription = null,
                )
            },
        )
    }
    // Adds vertical spacing below the whole row, not between the buttons.
    Spacer(modifier = Modifier.height(20.dp))
}

/*
 * Renders the information part of a point-of-interest detail view: an optional description, a
 * fixed heading, and a card listing the address, phone, mail, web link and opening hours. Each
 * contact row is emitted only when its value is non-null. Every row after the address draws a
 * divider before itself, so lines appear only between rows and never above the first. Tapping a
 * row passes its value and the current Android context to an outside helper. Click lambdas are
 * remembered against the context and the value, so they are rebuilt only when one of those
 * changes.
 */
/**
 * Emits the description, heading, spacer and card as siblings with no container of its own, so the
 * caller's layout decides how they stack; the modifier parameter reaches only the card.
 */
@Composable
private fun PoiInfoBody(
    poi: LocationPoi,
    modifier: Modifier = Modifier,
) {
    // Captured by every click lambda below and used as a remember key, so a new context produces
    // fresh lambdas.
    val context = LocalContext.current

    poi.description?.let {
        Text(
            text = it,
            style = GlobalTheme.typography.bodyLarge,
            color = GlobalTheme.colors.onSurfaceHighEmphasis,
        )
    }

    // Shown even when there is no description or contact data.
    Text(
        text = "Weitere Informationen",
        style = GlobalTheme.typography.titleMedium
    )

    Spacer(modifier = Modifier.height(12.dp))

    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The let runs even when address is null, so the address row always appears; a null
            // address renders empty text through orEmpty, and the click still passes the null
            // value on.
            poi.address.let { address ->
                LocationDetailInfo(
                    iconRes = GlobalTheme.icons.locationOn,
                    trailingIconRes = GlobalTheme.icons.directions,
                    onClick = remember(context, address) {
                        {
                            openAddressInMaps(
                                context = context,
                                address = address
                            )
                        }
                    },
                ) {
                    Text(text = address?.toDefaultAddressFormat().orEmpty())
                }
            }
            // The divider sits inside the let, so it is drawn only when a phone row actually
            // follows.
            poi.contact?.phone?.let { phone ->
                HorizontalDivider()
                LocationDetailInfo(
                    iconRes = GlobalTheme.icons.phone,
                ) {
                    Column {
                        // Only the text is clickable, not the whole row; maxLines with Ellipsis
                        // keeps long values to one line.
                        Text(
                            modifier = Modifier.clickable(
                                onClick = remember(context, phone) {
                                    { ExternalUtils.callPhone(context, phone) }
                                },
                            ),
                            text = phone,
                            color = GlobalTheme.colors.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            // Follows the same pattern as the phone row, with the divider drawn only when a mail
            // value exists.
            poi.contact?.mail?.let { mail ->
                HorizontalDivider()
                LocationDetailInfo(
                    iconRes = GlobalTheme.icons.mail,
                ) {
                    Column {
                        Text(
                            modifier = Modifier.clickable(
                                onClick = remember(context, mail) {
                                    { ExternalUtils.sendMail(context, mail) }
                                }
                            ),
                            text = mail,
                            color = GlobalTheme.colors.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            // Follows the same pattern for the web link, with the tap handing the url string to
            // the browser helper.
            poi.contact?.url?.let { url ->
                HorizontalDivider()
                LocationDetailInfo(
                    iconRes = GlobalTheme.icons.openInNew,
                ) {
                    Column {
                        Text(
                            modifier = Modifier.clickable(
                                onClick = remember(context, url) {
                                    { ExternalUtils.openBrowser(context = context, url = url) }
                                }
                            ),
                            text = url,
                            color = GlobalTheme.colors.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            poi.openingHours?.weekDays?.let { weekDays ->
                // Only show opening hours if at least one day has a non-empty period
                if (weekDays.any { weekDay -> weekDay.periods?.any { it.isNotEmpty() } == true }) {
                    HorizontalDivider()
                    LocationDetailInfo(
                        iconRes = GlobalTheme.icons.calendarMonth,
                    ) {
                        // Receives the full list, including days whose periods are null or empty.
                        LocationOpeningHours(weekDays = weekDays)
                    }
                }
            }
        }
    }
}

/*
 * Renders a parking detail section: a heading, then a card with the parking address and a
 * directions action, an optional occupancy row and optional opening hours. Tapping the directions
 * icon calls openAddressInMaps, which formats the address and passes it to ExternalUtils.openMaps
 * with the current Context. Each optional row is shown only when its data passes a check, and each
 * has its own divider, so dividers only sit between visible rows.
 */
/**
 * A null address passes through the safe call as a null string and is never formatted.
 */
private fun openAddressInMaps(context: Context, address: LocationAddress?) {
    ExternalUtils.openMaps(
        address = address?.toDefaultAddressFormat(),
        context = context,
    )
}

@Composable
private fun ParkingInfoBody(
    parking: LocationParking,
    modifier: Modifier = Modifier,
) {
    // The remember call below is keyed on this Context and on the address, so the click lambda is
    // rebuilt only when either of them changes.
    val context = LocalContext.current

    Text(
        text = "Weitere Informationen",
        style = GlobalTheme.typography.titleMedium,
    )

    Spacer(modifier = Modifier.height(12.dp))

    // The caller's modifier is applied only to the Card. The heading and spacer above it do not
    // use it.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LocationDetailInfo(
                iconRes = GlobalTheme.icons.locationOn,
                trailingIconRes = GlobalTheme.icons.directions,
                onClick = remember(context, parking.address) {
                    {
                        openAddressInMaps(
                            context = context,
                            address = parking.address,
                        )
                    }
                },
                content = {
                    Text(
                        text = parking.address.toDefaultAddressFormat(),
                    )
                }
            )

            // These defaults hide the row when data is missing. A null capacity becomes 0, and no
            // count is below 0. A null free count hides the row regardless of capacity.
            // For example, 12 free of 40 shows "12/40", while 40 of 40 is hidden.
            val freeParking = parking.unassignedParking ?: 1000
            val parkingCapacity = parking.capacity ?: 0

            if (parking.unassignedParking != null && freeParking < parkingCapacity) {
                HorizontalDivider()
                LocationDetailInfo(
                    iconRes = GlobalTheme.icons.parking,
                    content = {
                        Text(text = "Parkplätze $freeParking/$parkingCapacity")
                    }
                )
            }

            // openingDay only checks that some day has a non-empty period. The full weekDays list,
            // including empty days, is still passed on.
            val weekDays = parking.openingHours.weekDays
            val openingDay =
                weekDays
                    ?.find { day ->
                        day.periods?.any { it.isNotEmpty() } == true
                    }

            if (weekDays != null && openingDay != null) {
                HorizontalDivider()
                LocationDetailInfo(
                    iconRes = GlobalTheme.icons.calendarMonth,
                    content = {
                        LocationOpeningHours(
                            weekDays = weekDays,
                        )
                    }
                )
            }
        }
    }
}

/*
 * Shows live data for a bus stop or vehicle as a card with two icon rows, the line taken from
 * subtitle and the delay from delayTime, separated by a divider. A private helper hands a
 * formatted address to ExternalUtils.openMaps.
 */
// Opens the parking address in the maps app, leaving the coordinates at their defaults.
private fun openParkingMaps(context: Context, address: LocationAddress) {
    ExternalUtils.openMaps(context, address = address.toDefaultAddressFormat())
}

@Composable
fun BusLiveInfoBody(location: LocationBusLive, modifier: Modifier = Modifier) {
    // The caller's modifier applies only to the Card. The inner Column always fills the card's
    // width, so the divider spans it.
    Card(modifier = modifier) {
        Column(Modifier.fillMaxWidth()) {
            LocationDetailInfo(iconRes = R.drawable.ic_bus_24pt) {
                // The labels are hard-coded text rather than string resources, and the value is
                // inserted as the model provides it.
                Text(text = "Linie: ${location.subtitle}")
            }
            HorizontalDivider()
            LocationDetailInfo(iconRes = R.drawable.ic_schedule_24pt) {
                Text(text = "Abweichung: ${location.delayTime}")
            }
        }
    }
}

/*
 * Renders a scooter location's details: a card with range, unlock-price and per-minute-price rows
 * separated by dividers, then a small spacer and a booking button. Both prices go through one
 * currency formatter, so they always share locale and currency. The button passes the scooter's
 * rentalAndroid value to ExternalUtils.openBrowser with the context read during composition.
 */
@Composable
fun ScooterInfoBody(
    location: LocationScooter,
    modifier: Modifier = Modifier,
) {
    // Locale.getDefault() decides separators and symbol placement, while the currency is fixed to
    // EUR. For example, a price of 1.5 shows as "1,50 €" under a German locale and "€1.50" under a
    // US one.
    val numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
        currency = Currency.getInstance("EUR")
    }

    // Both prices are formatted before the card is laid out, so the row texts only interpolate
    // finished strings.
    val formattedUnlock = numberFormat.format(location.priceUnlock)
    val formattedPerMinute = numberFormat.format(location.pricePerMinute)

    Card(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LocationDetailInfo(
                iconRes = LocationR.drawable.charging_station_solid,
            ) {
                Text("Reichweite: ${location.rangeMeters} Meter")
            }
            HorizontalDivider()
            LocationDetailInfo(
                iconRes = com.talvora.libs.designsystem.R.drawable.ic_schedule_24pt,
            ) {
                Text("Freischaltung: $formattedUnlock")
            }
            HorizontalDivider()
            LocationDetailInfo(iconRes = com.talvora.libs.designsystem.R.drawable.ic_schedule_24pt) {
                Text("Pro Minute: $formattedPerMinute")
            }
        }
    }

    Spacer(modifier = modifier.height(4.dp))

    // The context is captured here during composition because LocalContext can only be read from
    // composable code, not from inside the onClick lambda.
    val context = LocalContext.current
    DsButton(
        text = "Weiter zur Buchung",
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            ExternalUtils.openBrowser(context, location.rentalAndroid)
        },
    )
}

/*
 * Renders the departures section of a transport stop: a heading, a spacer and a card whose content
 * depends on the loading flag and the departure list. Loading wins over data, then a divided list
 * of departures, otherwise an empty-state message.
 */
// Transport stop info body: shows a loading indicator, the departures card,
// or an empty-state message.
@Composable
fun TransportStopInfoBody(
    location: LocationBusStop,
    departures: List<Departure>?,
    loading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Heading, spacer and card are emitted with no wrapping layout, so the caller's layout scope
    // decides how they are stacked.
    Text(
        text = "Abfahrten",
        style = GlobalTheme.typography.titleMedium,
    )

    Spacer(modifier = Modifier.height(12.dp))

    // The caller's modifier applies only to the card, not to the heading or spacer.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Checked first, so any departures already present are hidden while loading is true.
            if (loading) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                }
            } else if (!departures.isNullOrEmpty()) {
                // The isNullOrEmpty check above smart-casts departures to non-null here.
                departures.forEachIndexed { index, departure ->
                    DepartureListItem(departure = departure)
                    // Dividers go only between items: with 3 departures, indices 0 and 1 get one
                    // and index 2 does not, giving 2 dividers.
                    if (index < departures.size - 1) {
                        HorizontalDivider()
                    }
                }
            } else {
                // Reached when not loading and departures is null or empty; both cases show the
                // same message.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Keine Abfahrten verfügbar",
                        style = GlobalTheme.typography.bodyMedium,
                        color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    )
                }
            }
        }
    }
}

/*
 * Renders one departure as a Compose row of three weighted columns, computing the countdown and
 * delay from java.time values during composition, so the minutes shown change only when the item
 * recomposes.
 */
// Draws one departure row: the departure number badge, the name, platform
// and direction, and the planned and real times with their delay.
@Composable
private fun DepartureListItem(
    departure: Departure, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp, 8.dp)
    ) {
        // Weights 1, 4 and 2 split the width into sevenths: badge one, text block four, times two.
        Row(Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                Badge(
                    style = Badge.Style.Primary,
                    title = departure.number,
                )
            }
            Column(modifier = Modifier.weight(4f)) {
                // The platform is added after a comma only when platformName is non-null;
                // otherwise the text ends right after the number.
                Text(
                    "${departure.name} ${departure.number}${departure.platformName?.let { ", $it" } ?: ""}",
                    style = GlobalTheme.typography.labelLarge
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text("Richtung: ${departure.direction}", style = GlobalTheme.typography.labelLarge)
            }
            Column(
                modifier = Modifier.weight(2f),
                horizontalAlignment = Alignment.End
            ) {
                // toMinutes truncates toward zero, so a departure 90 seconds away gives 1 and one
                // 30 seconds away gives 0.
                val timeDifference =
                    Duration.between(ZonedDateTime.now(), departure.dateTime).toMinutes()
                // Zero or negative minutes, meaning less than a full minute ahead or already past,
                // show "Jetzt" instead of a countdown.
                if (timeDifference <= 0) {
                    Text(
                        "Jetzt",
                        color = GlobalTheme.colors.primary,
                        style = GlobalTheme.typography.labelLarge,
                        textAlign = TextAlign.End
                    )
                } else {
                    Text(
                        "In $timeDifference min",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = GlobalTheme.typography.labelLarge,
                        textAlign = TextAlign.End
                    )
                }
                // The planned time is printed with LocalTime.toString, for example 14:05, or
                // 14:05:30 when the seconds are nonzero.
                Text(departure.dateTime.toLocalTime().toString(), style = GlobalTheme.typography.labelLarge)
                // Copying the property to a local val lets the null check smart-cast it below.
                val dateTimeReal = departure.dateTimeReal
                if (dateTimeReal != null && dateTimeReal != departure.dateTime) {
                    val delay = Duration.between(departure.dateTime, dateTimeReal)
                        .toMinutes()
                    // With a planned time of 14:00 and a real time of 14:07 the delay is 7, which
                    // is shown as "+7 min" in the error color because it exceeds 5.
                    Text(
                        "${if (delay >= 0) "+" else ""}${delay} min",
                        color = if (abs(delay) > 5) GlobalTheme.colors.error else GlobalTheme.colors.onPositiveHighEmphasis,
                        style = GlobalTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}

@Composable
fun CarsharingInfoBody(
    location: LocationCarsharing,
    modifier: Modifier = Modifier,
    oidc: TalvoraOidc = get()
) {
    val context = LocalContext.current

    val authenticationState by oidc.ulmAuthenticationService.authenticationStateFlow.collectAsStateWithLifecycle()

    val vehicles = location.vehicles ?: emptyList()

    // Fall back to counting the listed vehicles when the location gives no totals
    val availableCount = location.vehicleAvailable ?: vehicles.count { it.available == true }
    val totalCount = location.vehicleCount ?: vehicles.size

    Text(
        text = stringResource(LocationR.string.location_carsharing_available_vehicles, availableCount, totalCount),
        color = GlobalTheme.colors.onSurfaceHighEmphasis,
        style = GlobalTheme.typography.titleMedium
    )

    Spacer(modifier = Modifier.height(12.dp))

    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            vehicles.forEachIndexed { index, vehicle ->
                CarsharingVehicleItem(vehicle)
                if (index < vehicles.size - 1) {
                    HorizontalDivider()
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(16.dp))

    // Signed-in users pass their access token along to the booking page
    val tokenParameter = if (authenticationState.isAuthenticated) {
        "&oic=" + authenticationState.authenticationToken!!.accessToken.rawValue
    } else {
        ""
    }

    DsButton(
        text = stringResource(LocationR.string.location_carsharing_open_booking),
        onClick = {
            ExternalUtils.openBrowser(context, location.placeLink + tokenParameter)
        },
        modifier = Modifier.fillMaxWidth()
    )
}

/*
 * Lays out one car-sharing vehicle as a horizontal row with three parts: a picture slot on the
 * left, a text column that stretches, and an availability label on the right. The vehicle model is
 * the only input. Each nullable field has a fallback (a drawable, an empty string, or the
 * not-available text), so all three parts always render. Because the function is private, only
 * this file can call it.
 */
// Draws a single car-sharing vehicle row with its image or fallback icon,
// name, plate number and availability text.
@Composable
private fun CarsharingVehicleItem(vehicle: LocationCarsharingVehicle, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the first image URL is shown. When images is null or empty, firstOrNull yields null
        // and the elvis branch draws the 48dp drawable instead. CachedImage returns Unit, which is
        // non-null, so the icon never appears in addition to a loaded image.
        vehicle.images?.firstOrNull()?.let { imageUrl ->
            CachedImage(
                modifier = Modifier
                    .width(64.dp)
                    .height(48.dp),
                scale = ContentScale.Fit,
                source = ImageSource.Url(imageUrl)
            )
        } ?: Icon(
            painter = painterResource(id = LocationR.drawable.baby_carriage_solid),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = GlobalTheme.colors.onSurfaceMediumEmphasis
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives this column all the width left after the image, spacers and status
        // label. Long names and plates are then cut off with an ellipsis instead of pushing the
        // label out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = vehicle.displayName,
                style = GlobalTheme.typography.bodyLarge,
                color = GlobalTheme.colors.onSurfaceHighEmphasis,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // A null plate number becomes an empty string, so the second text line still takes up
            // space.
            Text(
                text = vehicle.licenseNumber ?: "",
                style = GlobalTheme.typography.bodyMedium,
                color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // available is a nullable Boolean, so comparing it with true treats null as unavailable.
        // For example, null selects location_carsharing_not_available and the error colour.
        val available = vehicle.available == true
        val statusText = stringResource(
            if (available) LocationR.string.location_carsharing_available else LocationR.string.location_carsharing_not_available
        )
        // The label colour uses the same flag: primary when available, error otherwise.
        Text(
            text = statusText,
            style = GlobalTheme.typography.bodySmall,
            color = if (available) GlobalTheme.colors.primary else GlobalTheme.colors.error
        )
    }
}
