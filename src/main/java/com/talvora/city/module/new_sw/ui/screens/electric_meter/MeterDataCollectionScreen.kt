/*
 * Collects one reading per electric meter, either by camera scan or by typing it in, and keeps
 * every value in the shared view model rather than in the screen. A two-page pager drives both the
 * tab row and the visible sub-screen, and `energyScanFieldController` carries the reading between
 * them. A successful scan writes the value and then scrolls to the manual page for review. There,
 * Weiter saves the value and either goes back to the camera for the next meter or navigates to the
 * send route after the last one. Leaving while `resultValues` is non-empty goes through a
 * confirmation dialog that discards the collected results.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter

import android.Manifest
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import io.anyline2.Event
import io.anyline2.view.ScanView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

/**
 * The service and view model default to Koin lookups when the caller passes none, so the scan
 * callback and both pages all act on the same `model` reference.
 */
@Composable
fun MeterDataCollectionScreen(
    navController: NavController,
    service: UserFeedbackService = get(),
    model: ElectricMeterSharedViewModel = get()
) {
    // Collecting the state flow as Compose state makes the tariff badge and the unit text
    // recompose whenever the meters list changes.
    val screenState by model.state.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Page 0 is the camera scan and page 1 is manual entry; the tab row, the pager, the scan
    // callback and the Weiter button all rely on these two indices.
    val pagerState = rememberPagerState(pageCount = { 2 })
    var scanView by remember { mutableStateOf<ScanView?>(null) }
    // Starts false, so the first visit to page 0 triggers the permission request from
    // CameraScanScreen. When the permission is already held, the request reports it as granted
    // without prompting.
    var cameraPermissionGranted by remember { mutableStateOf(false) }
    var showConfirmationDialog by remember { mutableStateOf(false) }

    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        cameraPermissionGranted = isGranted
        // On grant, the camera page shows and starts the scan view it has already built.
        if (!isGranted) {
            // On denial `cameraPermissionGranted` stays false, so the camera page renders nothing
            // and only this snackbar explains why.
            service.showSnackbar("Kamera-Berechtigung verweigert. Bitte erlaube den Zugriff in den Einstellungen.")
        }
    }

    Column(modifier = Modifier
        .background(GlobalTheme.colors.background)
        .fillMaxSize() ) {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Zählerstand übermitteln",
            navigationIcon = {
                IconButton(onClick = {
                    if (model.resultValues.isNotEmpty()) {
                        showConfirmationDialog = true
                    } else {
                        navController.popBackStack()
                    }
                }) {
                    Icon(Icons.Default.Close, "Close")
                }
            }
        )
        // The selected tab follows `pagerState.currentPage`, so swiping and tapping stay in step.
        // A tap launches an animated scroll in the remembered scope.
        TabRow(selectedTabIndex = pagerState.currentPage, modifier = Modifier.fillMaxWidth()) {
            listOf("Kamera Scan", "Manuelle Eingabe").forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                    text = { Text(title) }
                )
            }
        }

        // Tariff Information
        val currentMeter = screenState.meters.getOrNull(model.currentMeterIndex.value)
        // Without a meter at `currentMeterIndex` (the validation returned none) there is no
        // badge. A badge appears only when exactly one tariff flag is set: low only gives NT,
        // high only gives HT, and both or neither give null and no badge.
        val isNT = currentMeter != null && currentMeter.isLowTariff && !currentMeter.isHighTariff
        val isHT = currentMeter != null && !currentMeter.isLowTariff && currentMeter.isHighTariff

        val tariffText = when {
            isNT -> "NT"
            isHT -> "HT"
            else -> null
        }

        if (tariffText != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Badge(
                    title = tariffText,
                    style = Badge.Style.Primary
                )
            }
        }

        // `weight(1f)` gives the pager all the height left between the header and the button row.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            when (page) {
                // The camera page receives the launcher wrapped in a lambda, so it can request the
                // CAMERA permission itself when its page becomes current.
                0 -> CameraScanScreen(
                    viewModel = model,
                    pagerState = pagerState,
                    scope = coroutineScope,
                    cameraPermissionLauncher = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) },
                    cameraPermissionGranted = cameraPermissionGranted,
                    context = context
                )
                // The unit is read again from the current meter and shown as trailing text beside
                // the input.
                1 -> ManualEntryScreen(
                    viewModel = model,
                    unit = currentMeter?.unit ?: ""
                )
            }
        }

        Row(modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {
            //Buttons
            // Abbrechen button
            DsButton(
                configuration = DsButton.Configuration.FilledTonal,
                text = stringResource(id = R.string.core_cancel),
                onClick = {
                    if (model.resultValues.isNotEmpty()) {
                        showConfirmationDialog = true
                    } else {
                        // With nothing collected, cancel still resets the results before popping,
                        // so no partial state is left in the shared model.
                        model.resetMeterResults()
                        navController.popBackStack()
                    }
                },
                modifier = Modifier.weight(1f)
            )
            // Weiter is shown only on the manual page, because it saves whatever
            // `energyScanFieldController` holds at that moment.
            if(pagerState.currentPage == 1){
                Spacer(modifier = Modifier.width(8.dp))
                //Weiter button
                DsButton(
                    configuration = DsButton.Configuration.FilledTonal,
                    text = "Weiter",
                    onClick = {
                        if (!model.isLastMeterUnit()) {
                            // This branch saves, clears the field (which also disables Weiter
                            // again) and returns to the camera page for the next reading.
                            model.saveMeterResult()
                            model.energyScanFieldController.value = ""
                            coroutineScope.launch { pagerState.animateScrollToPage(0) }
                        } else {
                            // For the last meter unit the result is saved before navigating, so
                            // the send screen sees the complete set.
                            model.saveMeterResult()
                            navController.navigate("neusw/meter/send")
                        }
                    },
                    modifier = Modifier.weight(1f),
                    enabled = model.energyScanFieldController.value.isNotEmpty()
                )
            }


        }
    }

    // The dialog is drawn after the Column, so it overlays the whole screen while
    // `showConfirmationDialog` is true.
    if (showConfirmationDialog) {
        ConfirmationDialog(
            navController = navController,
            viewModel = model,
            onDismiss = { showConfirmationDialog = false }
        )
    }
}

/**
 * Each call builds a new full-size ScanView initialised from the named asset configuration and
 * wires its result callback. Callers therefore replace any earlier view reference rather than
 * reuse it.
 */
fun createScanView(
    context: Context,
    viewModel: ElectricMeterSharedViewModel,
    pagerState: PagerState,
    scope: CoroutineScope,
): ScanView {
    return ScanView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        init("anyline_meter_config.json")
        // The handler is attached through a safe call, so a null plugin leaves the view with no
        // result handling.
        scanViewPlugin?.resultReceived = Event { result ->
            try {
                // `scannedValue` and `meterRes` both read `meterResult.value`; the cutout image
                // may be null, and the log then prints a placeholder.
                val scannedValue = result.pluginResult.meterResult.value
                val meterImage = result.cutoutImage?.bitmap
                val meterRes = result.pluginResult.meterResult.value
                // A null or empty value is only logged, leaving the page and the field unchanged.
                if (scannedValue.isNullOrEmpty()) {
                    Log.d("_dev", "_SCAN: No value scanned")
                } else {
                    Log.d("_dev", "_SCAN: Scanned value: $scannedValue")
                    Log.d("_dev", "_SCAN: Scanned image size: ${meterImage?.byteCount ?: "No image"}")

                    // The order matters: the view model stores the input and image first, then the
                    // field mirrors the value so the manual page shows it with Weiter enabled, and
                    // only then does the pager move to page 1.
                    viewModel.saveCurrentMeterInput(scannedValue, meterImage, meterRes)
                    viewModel.energyScanFieldController.value = scannedValue
                    scope.launch {  pagerState.animateScrollToPage(1) }
                }
            } catch (e: Exception) {
                // Any exception while reading or saving the result is logged and swallowed, so it
                // never propagates out of the callback.
                Log.d("_dev", "_SCAN: ScanError: ${e.message}")
            }
        }
    }
}

/**
 * The scan view, or null when the scanner can't be set up (the SDK refuses to start without a
 * valid licence): the failure is logged, as a failed licence is, and the reading is typed by hand.
 */
private fun createScanViewOrNull(
    context: Context,
    viewModel: ElectricMeterSharedViewModel,
    pagerState: PagerState,
    scope: CoroutineScope,
): ScanView? = try {
    createScanView(context, viewModel, pagerState, scope)
} catch (e: Exception) {
    Log.e("_dev", "_SCAN: Scanner not available - ${e.message}")
    null
}

/**
 * Keeps its own scanView state, separate from the one held by MeterDataCollectionScreen.
 */
@Composable
fun CameraScanScreen(
    viewModel: ElectricMeterSharedViewModel,
    pagerState: PagerState,
    scope: CoroutineScope,
    cameraPermissionLauncher: () -> Unit,
    cameraPermissionGranted: Boolean,
    context: Context
) {
    var scanView by remember { mutableStateOf<ScanView?>(null) }

    // Recreate the scan view whenever the camera tab becomes the current page
    LaunchedEffect(pagerState.currentPage) {
        // Only page 0 acts here. Returning from page 1 to page 0 stops the previous view and
        // builds a fresh one, which is started if permission is held, or else the permission
        // request is launched instead.
        when (pagerState.currentPage) {
            0 -> {
                scanView?.stop()
                scanView = createScanViewOrNull(
                    context = context,
                    viewModel = viewModel,
                    pagerState = pagerState,
                    scope = scope
                )
                if (cameraPermissionGranted) {
                    scanView?.start()
                } else {
                    cameraPermissionLauncher()
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Show scan view if permission granted
        if (cameraPermissionGranted && scanView != null) {
            // `factory` runs when the AndroidView node is created, which happens once permission
            // and a view are both present, and again for each new view. `update` calls `start`
            // after that and on every recomposition.
            key(scanView) {
                AndroidView(
                    factory = { scanView!! },
                    modifier = Modifier.fillMaxSize(),
                    update = { it.start() }
                )
            }
        }

    }
}

/**
 * The text field is bound directly to `energyScanFieldController`, so typed and scanned readings
 * share one storage. The decimal keyboard only chooses the keyboard type; it does not validate the
 * content.
 */
@Composable
fun ManualEntryScreen(
    viewModel: ElectricMeterSharedViewModel,
    unit: String
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        DsTextField(
            controller = viewModel.energyScanFieldController,
            label = { Text("Zählerstand eingeben") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
            trailingIcon = {
                Text(unit)
            }
        )
        Spacer(Modifier.height(32.dp))
        // Zurücksetzen delegates entirely to `resetCurrentMeter`; it has no effect on the pager or
        // the navigation.
        DsButton(
            configuration = DsButton.Configuration.Text,
            text = "Zurücksetzen",
            onClick = {
                viewModel.resetCurrentMeter()
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = GlobalTheme.colors.error
            )
        )
    }
}

/**
 * Confirming resets all meter results, pops the back stack and then closes the dialog. Dismissing,
 * or tapping outside, only runs `onDismiss`, leaving every collected value in place.
 */
@Composable
fun ConfirmationDialog(
    navController: NavController,
    viewModel: ElectricMeterSharedViewModel,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Achtung") },
        text = { Text("Wollen Sie den bisherigen Zählerstand verwerfen?") },
        confirmButton = {
            Button(onClick = {
                viewModel.resetMeterResults()
                navController.popBackStack()
                onDismiss()
            }) {
                Text("Verwerfen")
            }
        },
        dismissButton = {
            Button(onClick = { onDismiss() }) {
                Text("Nicht verwerfen")
            }
        }
    )
}
