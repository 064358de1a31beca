/*
 * Composes a full-screen map with a draggable bottom sheet on top of it; the sheet hosts its own
 * navigation graph of dashboard, list and detail screens. A single Dp state, sheetHeight, drives
 * both the sheet and the map: drag gestures and nested scrolling from the sheet's content change
 * it, releasing snaps it to the min, peak or max height read from LocationMapService, and both the
 * sheet and MapView follow an animation of it. A one-time effect turns deeplink arguments into
 * sheet routes. The my-location button either explains, requests or uses the location permission,
 * and a saved flag lets a later grant move the camera.
 */
package talvora.city.module.location.ui

import android.location.Location
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.ui.components.MapView
import talvora.city.module.location.ui.screens.dashboard.LocationDashboardScreen
import talvora.city.module.location.ui.screens.detail.LocationDetailScreen
import talvora.city.module.location.ui.screens.list.LocationListScreen
import talvora.libs.utils.ExternalUtils
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import kotlin.math.abs

/**
 * Both services default to lookups in Koin's global context, wrapped in remember so each lookup
 * runs once while this composable stays in the composition.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MapBottomSheetContainer(
    navController : NavController,
    deeplinkLocationId: String? = null,
    deeplinkLocationCategoryAsString : String? = null,
    locationMapService: LocationMapService = remember { GlobalContext.get().get<LocationMapService>() },
    userFeedbackService: UserFeedbackService = remember { GlobalContext.get().get<UserFeedbackService>() },
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The sheet has its own back stack, separate from navController; the outer controller is only
    // popped once the sheet's stack cannot pop.
    val sheetNavController = rememberNavController()

    // auto-navigate to the location list / detail when opened from a deeplink
    // 'alreadyAutoNavigate' makes sure this is done only once
    var alreadyAutoNavigate by rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, so it runs on entering the composition; the saveable flag stops it from
    // navigating again when the state is restored. With a category and an id, the list is pushed
    // and then the detail on top; with only a category, just the list; with only an id, nothing
    // happens.
    LaunchedEffect(Unit) {
        if(deeplinkLocationId != null && deeplinkLocationCategoryAsString != null) {
            if(!alreadyAutoNavigate) {
                alreadyAutoNavigate = true
                coroutineScope.launch {
                    // navigate to the list first and then to the detail, so "back" navigation works
                    navigateToLocationList(deeplinkLocationCategoryAsString, sheetNavController)
                    navigateToLocationDetail(deeplinkLocationCategoryAsString, sheetNavController, deeplinkLocationId)
                }
            }
        } else {
            // This branch is reached whenever either argument is null, so only the category is
            // checked here.
            if(deeplinkLocationCategoryAsString != null && !alreadyAutoNavigate) {
                alreadyAutoNavigate = true
                coroutineScope.launch {
                    navigateToLocationList(deeplinkLocationCategoryAsString, sheetNavController)
                }
            }
        }
    }

    // Remembered so that one fused location client is reused across recompositions.
    val fusedLocationClient = remember {
        LocationServices.getFusedLocationProviderClient(context)
    }

    // once the permission was requested and granted, move the camera to the last known location
    var locactionAsked by rememberSaveable { mutableStateOf(false) }
    val locationPermissionState = rememberPermissionState(android.Manifest.permission.ACCESS_FINE_LOCATION)
    // Restarts whenever the permission status changes, but only acts if the button set
    // locactionAsked. A grant that comes from elsewhere therefore never moves the camera.
    LaunchedEffect(locationPermissionState.status) {
        if(locactionAsked && locationPermissionState.status.isGranted) {
            // The last location is delivered asynchronously and may be null when no fix is cached;
            // in that case the camera stays where it is. Zoom level 15 matches the button path
            // below.
            fusedLocationClient.lastLocation.addOnSuccessListener { location : Location? ->
                if (location != null) {
                    locationMapService.moveCamera(
                        LatLng(location.latitude, location.longitude),
                        15f
                    )
                }
            }
            // The flag is cleared right after the listener is registered, not when it fires, so
            // later status changes don't repeat the camera move.
            locactionAsked = false
        }
    }

    val density = LocalDensity.current
    val configuration = LocalConfiguration.current

    val deviceScreenHeight = configuration.screenHeightDp.dp
    // If the service has no max height, it falls back to 89% of the screen height; for example, an
    // 800dp screen gives 712dp.
    val sheetMaxHeight = locationMapService.bottomSheetMaxState.collectAsStateWithLifecycle().value ?: (deviceScreenHeight * 0.89f)
    val sheetPeakHeight = locationMapService.bottomSheetPeakState.collectAsStateWithLifecycle().value
    val sheetMinHeight = locationMapService.bottomSheetMinState.collectAsStateWithLifecycle().value
    // Starts at the peak height. Because remember has no key here, the effect below keeps it in
    // step when the peak changes.
    var sheetHeight by remember { mutableStateOf(sheetPeakHeight) }
    // Animates the raw dp value as a Float; the sheet box reads it to set its height.
    val sheetAnimatedHeight = animateFloatAsState(sheetHeight.value, label = "BottomSheet Animation")

    // reset the sheet height whenever the peak height changes
    LaunchedEffect(sheetPeakHeight)  {
        sheetHeight = sheetPeakHeight
    }

    // back and location buttons are hidden when the sheet is close to its max height
    var showButtons by remember { mutableStateOf(true) }
    // Reads the service's current value rather than the collected state. With a 712dp max, the
    // buttons hide once the sheet reaches 652dp or more.
    LaunchedEffect(sheetHeight)  {
        val max = locationMapService.bottomSheetMaxState.value ?: (deviceScreenHeight * 0.89f)
        showButtons = sheetHeight < (max - 60.dp)
    }

    // Picks the snap height nearest to the current one. With min 100dp, peak 300dp, max 712dp and
    // a height of 450dp, the distances are 350, 150 and 262, so the sheet snaps to the peak. On a
    // tie, minByOrNull keeps the earlier entry, so min wins over peak and peak over max.
    val handleOnDragEnd = {
        // snap the sheet to the closest snap point
        val peak = locationMapService.bottomSheetPeakState.value
        val max = locationMapService.bottomSheetMaxState.value ?: sheetMaxHeight
        val min = locationMapService.bottomSheetMinState.value
        val closest = listOf(min, peak, max).minByOrNull { abs(sheetHeight.value - it.value) }
        if (closest != null) {
            sheetHeight = closest
        }
    }

    // Remembered with the bounds and density as keys, so these callbacks read sheetHeight through
    // its state and are recreated whenever sheetMinHeight, sheetMaxHeight or density change.
    val nestedScrollConnection = remember(sheetMinHeight, sheetMaxHeight, density) {
        object : NestedScrollConnection {
            //onPreScroll dispatched back to front
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // An upward scroll (negative y) goes to the sheet before the content, growing it
                // until it reaches max. Only after that does the content scroll. For example,
                // -30px at density 2 is -15dp, so the height grows by 15dp.
                if (available.y < 0 && sheetHeight < sheetMaxHeight) {
                    val consumed = with(density) { available.y.toDp() }
                    sheetHeight =
                        (sheetHeight - consumed).coerceIn(sheetMinHeight, sheetMaxHeight)

                    // Reports the whole delta as consumed even when coerceIn clipped the height.
                    return Offset(0f, available.y)
                }
                return Offset.Zero
            }

            /**
             * Snaps the sheet as soon as a fling starts, then returns the default zero consumption
             * so the content still receives the full fling.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                handleOnDragEnd()
                return super.onPreFling(available)
            }

            override suspend fun onPostFling(
                consumed: Velocity,
                available: Velocity,
            ): Velocity {
                return super.onPostFling(consumed, available)
            }

            // onPostScroll dispatched front to back
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {

                // Downward scroll that the content left over (for example, once a list is at its
                // top) shrinks the sheet, bounded by min and max.
                if (available.y > 0) {
                    val consumed = with(density) { available.y.toDp() }
                    sheetHeight =
                        (sheetHeight - consumed).coerceIn(sheetMinHeight, sheetMaxHeight)

                    return Offset(0f, available.y)
                }

                return Offset.Zero
            }
        }
    }

    val mapHeight = animateFloatAsState(sheetHeight.value, label = "BottomSheet Animation")
    // Publishes the container's height in dp to the service on every size change.
    Box(
        modifier = Modifier.fillMaxSize().onSizeChanged { size ->
            locationMapService.viewHeightState.value = density.run { size.height.toDp() }
        },
        contentAlignment = Alignment.BottomCenter
    ) {

        // simple map view (composable wrapped at MapView)
        MapView(
            navController = sheetNavController,
            adjustedHeight = mapHeight
        )

        // The sheet itself. nestedScroll makes the connection above the parent of any scrollable
        // content inside it, while pointerInput handles drags that no child consumes.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(sheetAnimatedHeight.value.dp)
            .background(
                GlobalTheme.colors.background, shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            ).nestedScroll(nestedScrollConnection)
            .pointerInput(Unit) {
                // dragAmount is negative when dragging up, so it is subtracted to grow the sheet.
                // No clamping happens during the drag; handleOnDragEnd snaps the height back to
                // one of the three points on release.
                detectVerticalDragGestures(
                    onDragEnd = {
                        handleOnDragEnd()
                    },
                    onVerticalDrag = { change, dragAmount ->
                        sheetHeight -= with(density) { dragAmount.toDp() } // reverse sign of dragAmount
                    }
                )
            },
            contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(all = 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top) {

                Spacer(Modifier.height(12.dp))
                // A grey pill that only draws the drag handle; the gestures are handled by the
                // surrounding pointerInput.
                Box(
                    Modifier
                        .width(50.dp)
                        .height(5.dp)
                        .background(Color.Gray, RoundedCornerShape(50))
                )
                Spacer(Modifier.height(12.dp))

                // The dashboard uses a string route, while the list and detail use the typed
                // routes NavLocationList and NavLocationDetail, which the deeplink effect pushes.
                // Transitions are disabled so screens swap instantly.
                NavHost(
                    sheetNavController,
                    startDestination = "location/dashboard",
                    enterTransition = { EnterTransition.None },
                    exitTransition = { ExitTransition.None},
                ) {

                    composable("location/dashboard") {
                        LocationDashboardScreen(navController = sheetNavController)
                    }
                    composable<NavLocationList> {
                        LocationListScreen(navController = sheetNavController)
                    }
                    composable<NavLocationDetail> {
                        LocationDetailScreen(navController = sheetNavController)
                    }
                }
            }
        }
    }

    // back button and button to ask for the location permission / move to the current location
    if(showButtons) {
        // Drawn after the map box, so the buttons paint over it. They are only shown while
        // showButtons is true.
        Row(
            modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            Box(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 12.dp)
                    .background(
                        color = Color.Black.copy(alpha = 0.08f),
                        shape = RoundedCornerShape(100.dp)
                    ),
                contentAlignment = Alignment.TopStart,
            ) {

                IconButton(
                    onClick = {
                        if (!sheetNavController.popBackStack()) {
                            navController.popBackStack()
                        }
                    },
                    content = {
                        Icon(
                            tint = GlobalTheme.colors.onBackground,
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                            contentDescription = "back-icon")
                    }
                )
            }

            Box(modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 12.dp)
                .background(
                    color = Color.Black.copy(alpha = 0.08f),
                    shape = RoundedCornerShape(100.dp)
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // There are three cases. If the permission is denied and a rationale should be
                // shown, or an earlier request was not granted, a dialog leads to the app settings. If it is denied otherwise, the system
                // request is launched. If it is granted, the camera moves right away.
                IconButton(
                    onClick = {

                        if(!locationPermissionState.status.isGranted && (locationPermissionState.status.shouldShowRationale || locactionAsked)) {

                            // Confirming sets the flag before opening the settings, so if the
                            // status reads as granted when the user comes back, the effect above
                            // moves the camera.
                            userFeedbackService.showDialog(
                                message = "Die App hat keine Berechtigung auf GPS zuzugreifen. \nMöchten Sie die Berechtigung jetzt erteilen?",
                                title = "Keine GPS-Berechtigung",
                                confirmButtonText = "Öffnen",
                                confirmButtonCallback = {
                                    locactionAsked = true
                                    ExternalUtils.openAppSettings(context)
                                }
                            )

                        } else if(!locationPermissionState.status.isGranted) {
                            // The flag is set before the request so that the status-keyed effect
                            // acts on the resulting grant.
                            locactionAsked = true
                            locationPermissionState.launchPermissionRequest()
                        } else {
                            // Permission is already granted here, so the camera moves directly,
                            // using the same null check and zoom as the effect.
                            fusedLocationClient.lastLocation.addOnSuccessListener { location : Location? ->
                                if (location != null) {
                                    locationMapService.moveCamera(
                                        LatLng(location.latitude, location.longitude),
                                        15f
                                    )
                                }
                            }
                        }

                    },
                    content = {
                        Icon(
                            tint = GlobalTheme.colors.onBackground,
                            imageVector = Icons.Filled.MyLocation,
                            contentDescription = "location-icon")
                    }
                )
            }
        }
    }

}
