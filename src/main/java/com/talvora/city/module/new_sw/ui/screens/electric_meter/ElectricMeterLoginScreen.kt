/*
 * Shows the electric-meter login form where the user enters a customer number and a meter number,
 * and can fill the meter number by scanning a barcode with the Anyline SDK. The license key and
 * validation flags come from the shared view model, and each change runs a LaunchedEffect that
 * initializes the SDK, shows or hides the loading dialog, or navigates. Tapping the camera icon
 * asks for camera permission; once it is granted, a ScanView is built, kept in scanViewState, and
 * started. Scanning flips state.isScanning, which swaps the form fields for the scanner view. A
 * scan result or the Stop button flips it back.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.talvora.city.module.new_sw.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import io.anyline2.AnylineSdk
import io.anyline2.Event
import io.anyline2.view.ScanView
import org.koin.androidx.compose.get

/**
 * Screen composable; the service and view model default to Koin lookups, so callers normally pass
 * only the NavController.
 */
@Composable
fun ElectricMeterLoginScreen(
    navController: NavController,
    userFeedbackService: UserFeedbackService = get(),
    viewModel: ElectricMeterSharedViewModel = get()
) {

    //region Variabeln definieren

    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Picks the scanner's size below: a square in portrait, a fixed 200dp strip in landscape.
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    // Holds the one ScanView across recompositions and is passed to the helper functions so they
    // can start, stop or replace it.
    val scanViewState = remember { mutableStateOf<ScanView?>(null) }
    // Becomes true only when the permission result is granted, so the AndroidView below is never
    // composed before a ScanView exists.
    val showScanner = remember { mutableStateOf(false) }

    // Clears the shared scanning flag when the screen leaves the composition. The ScanView stops
    // itself when its AndroidView detaches; stop() after that would throw.
    DisposableEffect(Unit) {
        onDispose {
            if (viewModel.state.value.isScanning) {
                viewModel.state.value = viewModel.state.value.copy(isScanning = false)
            }
        }
    }

    //endregion

    //region Anyline Lic. & Setup

    // Viewmodel prüfen
    val licenseKey by viewModel.licenseKey.collectAsState()
    val isLicenseLoading by viewModel.isLicenseLoading.collectAsState()

    // Initialize Anyline SDK when license key is available
    LaunchedEffect(licenseKey) {
        // The effect reruns whenever the key changes. A null key skips initialization, so scanning
        // is only set up after the view model delivers a key.
        licenseKey?.let {
            initializeAnylineSdk(context, it)
        }
    }

    //endregion

    //region Kamera Berechtigung

    // Launcher für Kamera Berechtigung
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        showScanner.value = isGranted
        if (isGranted) {
            // Each grant builds a fresh ScanView before starting it. startScanning only sets
            // isScanning after a view is stored, and the AndroidView factory reads that stored
            // view on the next recomposition.
            // Without a valid licence the SDK refuses to set up a scan view: that is logged as the
            // failed licence is, no view is stored and startScanning leaves the form as it is.
            scanViewState.value = try {
                createScanView(context, viewModel, scanViewState)
            } catch (e: Exception) {
                Log.e("_kim", "_SCAN: Scanner not available - ${e.message}")
                null
            }
            startScanning(viewModel, scanViewState)
        } else {
            // On denial showScanner stays false, so the form keeps its text fields and manual
            // entry is still possible.
            userFeedbackService.showSnackbar("Kamera-Berechtigung verweigert. Bitte erlaube den Zugriff in den Einstellungen.")
        }
    }

    //endregion

    //region Input für Nutzer validieren

    // Setup Validierung Login
    val isValidationLoading by viewModel.isValidationLoading.collectAsState()
    // Keyed on the flag, so the dialog is shown when loading turns true and hidden when it turns
    // false.
    LaunchedEffect(key1 = isValidationLoading) {
        if (isValidationLoading){
            userFeedbackService.showLoadingDialog()
        } else {
            userFeedbackService.hideLoadingDialog()
        }
    }

    // Ergebnis der Validierung auswerten
    val isValidationSuccess by viewModel.isValidationSuccess.collectAsState()
    LaunchedEffect (key1 = isValidationSuccess) {
        // True navigates to the meter list, false shows an error snackbar; both then reset the
        // validation state in the view model, so the next result is seen again. Null does nothing.
        if (isValidationSuccess == true) {
            navController.navigate("neusw/meter/list")
            viewModel.resetValidationState()
        } else if (isValidationSuccess == false) {
            userFeedbackService.showSnackbar("Fehler bei der Anmeldung", UserFeedbackService.Companion.SnackbarType.Error)
            viewModel.resetValidationState()
        }
    }

    //endregion

    //region Screen Layout

    Column(Modifier
        .background(GlobalTheme.colors.background)
        .verticalScroll(rememberScrollState())
    ) {

        AppBar(
            title = "Zählerstand übermitteln",
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
        )

        Column (Modifier
            .padding(top = 48.dp, start = 16.dp, end = 16.dp)
            .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {



            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                style = GlobalTheme.typography.titleLarge,
                text = "Zählerstandserfassung"
            )

            Spacer(Modifier.height(6.dp))

            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = if (state.isScanning) {
                    "Bitte beachten Sie, dass der Scan der Zählernummer nur bei Zählern mit QR- oder Barcode möglich ist. Der Scan des Zählerstandes ist davon unabhängig und erfolgt im Nachgang. Sie haben auch jeweils die Möglichkeit der manuellen Eingabe."
                } else {
                    "Als Kunde der Musterstadt Energie (ms.energie) können Sie hier Ihre Zählerstände der Energieverträge übermitteln. Nutzen Sie dafür auch die automatische Erkennung über das Kamera Symbol."
                }
            )

            Spacer(Modifier.height(16.dp))

            // Outside scanning, the two input fields are shown. During scanning, the Stop button
            // and camera view replace them.
            if (!state.isScanning) {
                DsTextField(
                    controller = viewModel.customerIDFieldController,
                    label = { Text("Kundennummer") },
                )
                Spacer(Modifier.height(16.dp))
                DsTextField(
                    controller = viewModel.meterIDFieldController,
                    label = { Text("Zählernummer") },
                    trailingIcon = {
                        Icon(
                            modifier = Modifier
                                .clickable {
                                    // Every tap requests the permission again; if it was already
                                    // granted, the result callback receives true right away and
                                    // opens the scanner.
                                    launcher.launch(Manifest.permission.CAMERA)
                                },
                            painter = painterResource(id = R.drawable.ic_camera),
                            contentDescription = "Button um Zählernummer per Foto zu erfassen"
                        )
                    }
                )
            } else {
                // Stop Button
                TextButton(
                    onClick = {
                        stopScanning(viewModel, scanViewState)
                    }
                ) {
                    Text("Stop Scanning")
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Guards the factory's non-null read of scanViewState, which is set in the same
                // permission callback that sets this flag.
                if (showScanner.value) {
                    AndroidView(
                        factory = { scanViewState.value!! },
                        modifier = if (isPortrait) {
                            Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                        } else {
                            Modifier
                                .fillMaxWidth()
                                .height(200.dp)
                        }
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            // Enabled only while both field values are non-empty. The values are read on each
            // recomposition, so typing or a scan result updates the button.
            TextButton (
                onClick = {
                    viewModel.validateCustomer()
                },
                enabled = viewModel.customerIDFieldController.value.isNotEmpty() &&
                          viewModel.meterIDFieldController.value.isNotEmpty()
            ) {
                Text("Weiter")
            }

            Spacer(Modifier.height(24.dp))

        }

    }

    //endregion
}

/**
 * Initializes the AnylineSdk with the provided license key.
 */
private fun initializeAnylineSdk(context: Context, licenseKey: String) {
    // Any exception from init is caught and logged, so an invalid key does not crash the screen
    // and manual entry still works.
    try {
        AnylineSdk.init(licenseKey, context)
        Log.d("_kim", "_SCAN: Anyline SDK initialized successfully")
    } catch (e: Exception) {
        Log.e("_kim", "_SCAN: Anyline License Error - ${e.message}")
    }
}

/**
 * Starts the scanning process if the scanView is initialized.
 */
private fun startScanning(viewModel: ElectricMeterSharedViewModel, scanViewState: MutableState<ScanView?>) {
    // Flips isScanning only when a view exists, so the UI never switches to scanner mode without
    // one.
    if (scanViewState.value != null) {
        Log.d("_kim", "_SCAN: Starting scanView")
        // Assigns a copy rather than changing the state in place, so the collectAsState above sees
        // a new value and recomposes.
        viewModel.state.value = viewModel.state.value.copy(isScanning = true)
        scanViewState.value?.start()
    } else {
        Log.d("_kim", "_SCAN: scanView is null, cannot start scanning")
    }
}

/**
 * Stops the scanning process.
 */
private fun stopScanning(viewModel: ElectricMeterSharedViewModel, scanViewState: MutableState<ScanView?>) {
    // Clearing isScanning first removes the AndroidView from the layout and restores the fields.
    // Then the view itself is stopped. Used by the Stop button and by the result callback.
    viewModel.state.value = viewModel.state.value.copy(isScanning = false)
    scanViewState.value?.stop()
}

/**
 * Creates and initializes the ScanView.
 */
private fun createScanView(context: Context, viewModel: ElectricMeterSharedViewModel, scanViewState: MutableState<ScanView?>): ScanView {
    // MATCH_PARENT makes the view fill whatever bounds the AndroidView modifier gives it.
    return ScanView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Loads the scan configuration from the named JSON file before the result callback is
        // attached.
        init("anyline_login_config.json")
        // The callback is only attached if scanViewPlugin is non-null after init; otherwise
        // results are never delivered.
        scanViewPlugin?.resultReceived = Event {
            try {
                // Only the first barcode of a result is used. An empty list, a null entry or a
                // null value throws and is caught below, leaving the field unchanged and scanning
                // running.
                val scannedValue = it.pluginResult.barcodeResult.barcodes[0].value
                val scannedFormat = it.pluginResult.barcodeResult.barcodes[0].format
                Log.d("_kim", "_SCAN: Scanned value: $scannedValue")
                Log.d("_kim", "_SCAN: Scanned value: $scannedFormat")
                // Writing into the meter field controller makes the scanned number appear in the
                // Zählernummer field once the form returns.
                viewModel.meterIDFieldController.value = scannedValue!!
                stopScanning(viewModel, scanViewState)
            } catch (e: Exception) {
                Log.d("_kim", "_SCAN: ScanError: ${e.message}")
            }
        }
    }
}
