/*
 * Shows the locations of one category as a scrollable list inside a bottom sheet, with a
 * chip-driven drop-down that switches between alphabetical and distance sorting. All data comes
 * from LocationListViewModel's state flow, and every user action goes back through view model
 * calls. On first composition the sheet heights are set and the initial load is started. Distance
 * sorting needs the fine-location permission, so the screen asks for it, or points to the app
 * settings, and pushes the last known device position into the view model whenever the permission
 * is granted.
 */
package talvora.city.module.location.ui.screens.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.chips.InputChip
import com.talvora.libs.designsystem.core.components.dropDown.DsDropDownMenu
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.ui.components.BottomSheetHeader
import talvora.city.module.location.utils.SortingType
import talvora.city.module.location.utils.getDisplayName
import talvora.libs.utils.ExternalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Koin supplies the view model and both services by default, so callers normally pass only the
 * NavController; tests can inject their own instances.
 */
@Composable
fun LocationListScreen(
    navController: NavController,
    viewModel: LocationListViewModel = koinViewModel(),
    locationMapService: LocationMapService = get(),
    userFeedbackService: UserFeedbackService = get(),
) {

    val context = LocalContext.current
    // This scope belongs to the composition rather than to a single effect, so work launched in it
    // is cancelled only when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The lifecycle-aware collection stops reading state while the screen is below STARTED, and
    // every emission recomposes the whole Column below.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The chip below flips this flag, and the same MutableState object is handed to
    // DsDropDownMenu.
    val isMenuExpanded = remember { mutableStateOf(false) }

    // ⬇️ Standort-Permission (für Distanzberechnung)
    val fusedLocationClient = remember { LocationServices.getFusedLocationProviderClient(context) }
    // rememberSaveable keeps this flag across configuration changes. It is set to true before
    // sending the user to a permission prompt or to the settings, and set back to false once the
    // permission is granted.
    val isLocationPermissionRequested = rememberSaveable { mutableStateOf(false) }
    val locationPermissionState = rememberPermissionState(android.Manifest.permission.ACCESS_FINE_LOCATION)
    // Reading status here makes it a key of the second effect below, so a change in the grant
    // state restarts that effect.
    val locationPermissionStatus = locationPermissionState.status

    // Heights / Initiales Laden
    LaunchedEffect(Unit) {
        // Bottom-Sheet-Heights
        locationMapService.setBottomSheetHeights(300.dp)

        // The load runs on the IO dispatcher in the screen scope, so the effect itself returns at
        // once.
        scope.launch(Dispatchers.IO) {
            loadItems(viewModel)
        }
    }

    // Wenn Rechte erteilt werden -> Distanzen sofort erzeugen, auch wenn die Seite schon aktiv ist
    LaunchedEffect(Unit, locationPermissionStatus) {
        // This also runs on the first composition, so a permission granted earlier produces a
        // position right away, not only after the user picks distance sorting.
        if (locationPermissionState.status.isGranted) {
            // lastLocation can yield null, for example when the device has no cached fix. Then
            // nothing reaches the view model.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    viewModel.updateOwnLocationState(LatLng(location.latitude, location.longitude))
                }
            }
            isLocationPermissionRequested.value = false
        }
    }

    // Sortierlogik delegieren
    LaunchedEffect(state.sortingType) {
        // This effect restarts whenever the sorting type in the state changes, and it hands that
        // same type back to the view model.
        viewModel.updateSorting(state.sortingType)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header title is the localized name of the view model's category, and its primary
        // action pops this screen off the navigation back stack.
        BottomSheetHeader(
            modifier = Modifier.padding(horizontal = 16.dp),
            title = viewModel.locationCategory.getDisplayName(context),
            onClose = { navController.popBackStack() }
        )

        // ⬇️ Filter
        Column (
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This list is rebuilt on every recomposition, so its click lambdas always read the
            // current permission status.
            val items = listOf(
                DsDropDownMenu.Action(
                    label = SortingType.ALPHABET.toString(context),
                    onClick = { viewModel.updateSorting(SortingType.ALPHABET) }
                ),
                DsDropDownMenu.Action(
                    label = SortingType.DISTANCE.toString(context),
                    onClick = {
                        viewModel.updateSorting(SortingType.DISTANCE)

                        if (!locationPermissionState.status.isGranted && (locationPermissionState.status.shouldShowRationale || isLocationPermissionRequested.value))  {
                            // This branch runs when the permission is denied and Android reports
                            // that a rationale should be shown, or when an earlier request has
                            // already been made without success. The dialog's confirm button opens
                            // the system app settings instead of starting the runtime request
                            // again.
                            userFeedbackService.showDialog(
                                message = "Die App hat keine Berechtigung auf GPS zuzugreifen. \nMöchten Sie die Berechtigung jetzt erteilen?",
                                title = "Keine GPS-Berechtigung",
                                confirmButtonText = "Öffnen",
                                confirmButtonCallback = {
                                    isLocationPermissionRequested.value = true
                                    ExternalUtils.openAppSettings(context)
                                }
                            )
                        }else if (locationPermissionState.status.isGranted) {
                            // Direkt holen und sortieren durch Aktualisierung der Location
                            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                                if (location != null) {
                                    // This is the same lookup as in the permission effect. It runs
                                    // here so that choosing distance sorting, with permission
                                    // already granted, refreshes the position at once.
                                    viewModel.updateOwnLocationState(LatLng(location.latitude, location.longitude))
                                }
                            }
                        } else {
                            isLocationPermissionRequested.value = true
                            // This is reached for a first request, or when no rationale is due.
                            // The result comes back through locationPermissionState and restarts
                            // the permission effect above.
                            locationPermissionState.launchPermissionRequest()
                        }
                    }
                ),
            )

            // The chip label shows the active sorting type from state, not the last item tapped in
            // the menu.
            DsDropDownMenu(
                topContent = {
                    InputChip(
                        title = state.sortingType.toString(context),
                        icon = GlobalTheme.icons.filter,
                        onClick = { isMenuExpanded.value = !isMenuExpanded.value },
                    )
                },
                isMenuExpanded = isMenuExpanded,
                actions = items,
            )
        }

        // ⬇️ Loader / Fehlerzustand / Liste
        if (state.isLoading && state.items.isEmpty()) {
            // The spinner appears only while the list is still empty. A reload that happens while
            // items exist keeps the list visible without a spinner.
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        }

        // Wenn Liste leer und nicht am Laden und kein Fehler => leer anzeigen
        if (state.items.isEmpty() && !state.isLoading && state.error == null) {
            // All three conditions must hold. An empty list during loading shows the spinner
            // instead, and an empty list after a failure shows the error block.
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Keine Einträge vorhanden.")
            }
        }

        // Wenn ein Fehler aufgetreten ist
        if (state.error != null) {
            // This block depends only on error being non-null. It can therefore appear above a
            // non-empty list, or next to the spinner when loading and an error coincide.
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Ein Fehler ist aufgetreten")
                Spacer(Modifier.height(12.dp))
                Button(content = { Text("Erneut versuchen") }, onClick = {
                    scope.launch(Dispatchers.IO) {
                        // A retry takes the reload path with locationMapService, not the initial
                        // loadItems call, and also runs on IO in the screen scope.
                        reloadItems(viewModel, locationMapService)
                    }
                })
            }
        }

        // The card and its LazyColumn are always composed, even when items is empty. Each row gets
        // its index, the whole state and the context, so it can derive things such as distance
        // from the state.
        Card(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            val items = state.items
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                itemsIndexed(items) { index, item ->
                    LocationListItem(
                        index = index,
                        item = item,
                        navController = navController,
                        state = state,
                        context = context
                    )
                }
            }
        }
    }
}
