/*
 * Shows a camera barcode scanner once the camera permission is held. On each composition the code
 * checks the permission and, while the answer is still open, asks for it once. Depending on the
 * result it shows a spinner, a live preview with barcode analysis, or a view about the missing
 * permission. ScanView binds a LifecycleCameraController to the current lifecycle owner. While
 * `scanning` is true it attaches a BarcodeImageAnalyzer that runs on a single-thread executor.
 * After any analyzer result the analyzer is detached, so a later composition with `scanning` true
 * must attach it again before more codes are read.
 */
package com.galdebex.libs.scanner.camerax.compose

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.common.Barcode
import com.galdebex.libs.scanner.camerax.R
import com.galdebex.libs.scanner.camerax.model.CameraScanViewError
import com.galdebex.libs.scanner.camerax.utils.BarcodeImageAnalyzer
import com.galdebex.libs.scanner.camerax.utils.BarcodeToScanResultMapper
import com.galdebex.libs.scanner.core.model.CodeFormat
import com.galdebex.libs.scanner.core.model.ScanResult
import java.util.concurrent.Executors
import com.galdebex.libs.scanner.camerax.utils.CameraXUtils

object CameraScanView {
    @Composable
    operator fun invoke(
        scanning: Boolean,
        onScanStateChanged: (Boolean) -> Unit,
        onScanResult: (List<ScanResult>) -> Unit,
        onError: (CameraScanViewError) -> Unit,
        modifier: Modifier = Modifier,
        codeFormats: List<CodeFormat> = listOf(CodeFormat.ALL_FORMATS),
        showOverlay: Boolean = false,
        hapticFeedbackEnabled: Boolean = false,
        permissionMissingView: (@Composable BoxScope.() -> Unit)? = null,
    ) {
        val context = LocalContext.current

        // Held with remember rather than rememberSaveable, so a configuration change resets it to
        // UNKNOWN, and the request is launched again if the permission is still not held.
        val permissionState = remember { mutableStateOf(PermissionState.UNKNOWN) }
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                permissionState.value = if (isGranted) {
                    PermissionState.GRANTED
                } else {
                    PermissionState.DENIED
                }
            },
        )

        // The system check runs on every composition. A permission granted later, for example from
        // the settings screen, therefore moves the state to GRANTED at the next recomposition,
        // even after DENIED.
        when (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)) {
            PackageManager.PERMISSION_GRANTED -> {
                permissionState.value = PermissionState.GRANTED
            }
            else -> {
                // A request is launched only while the state is UNKNOWN. After a denial the state
                // stays DENIED, no new prompt appears, and the missing-permission view is shown
                // instead.
                if (permissionState.value == PermissionState.UNKNOWN) {
                    // Request permission
                    SideEffect {
                        launcher.launch(Manifest.permission.CAMERA)
                    }
                }
            }
        }

        when (permissionState.value) {
            // UNKNOWN covers the time while the system prompt is open, so a spinner fills the
            // space until the launcher reports a result.
            PermissionState.UNKNOWN -> Box(modifier = modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            PermissionState.GRANTED -> ScanView(scanning, onScanStateChanged, onScanResult, onError, modifier, codeFormats, showOverlay, hapticFeedbackEnabled)
            PermissionState.DENIED -> Box(modifier = modifier, contentAlignment = Alignment.Center) {
                // A caller-supplied view replaces the default PermissionMissingView; either one is
                // drawn inside the centered Box.
                val content: @Composable BoxScope.() -> Unit = permissionMissingView ?: ComposableSingletonsCameraScanViewKt.lambda_1
                content()
            }
        }
    }

    @Composable
    internal fun ScanView(
        scanning: Boolean,
        onScanStateChanged: (Boolean) -> Unit,
        onScanResult: (List<ScanResult>) -> Unit,
        onError: (CameraScanViewError) -> Unit,
        modifier: Modifier = Modifier,
        codeFormats: List<CodeFormat> = listOf(CodeFormat.ALL_FORMATS),
        showOverlay: Boolean = false,
        hapticFeedbackEnabled: Boolean = false,
    ) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        // Remembered so that the AndroidView factory and the controller assignment always refer to
        // the same PreviewView instance.
        val previewView = remember { PreviewView(context) }
        // remember keeps only the controller instance. The apply block runs on every
        // recomposition, binding again to the current lifecycle owner and setting the back camera
        // and the preview controller each time.
        val cameraController = remember { LifecycleCameraController(context) }.apply {
            bindToLifecycle(lifecycleOwner)
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            previewView.controller = this
        }

        // A single thread handles the analysis frames one after another, away from the main
        // thread.
        val executor = remember { Executors.newSingleThreadExecutor() }
        DisposableEffect(executor) {
            onDispose {
                cameraController.clearImageAnalysisAnalyzer()
                executor.shutdown()
            }
        }

        val infiniteTransition = rememberInfiniteTransition("")
        // The alpha moves linearly from 0.3 to 0.5 in 800 ms and then back again, so one full
        // pulse of the overlay takes 1.6 s.
        val alpha = infiniteTransition.animateFloat(
            initialValue = 0.3f,
            targetValue = 0.5f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 800,
                    delayMillis = 0,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "",
        )

        // Built once. The formats, the haptic flag and the callbacks captured here come from the
        // first composition, so later changes to those parameters do not reach the analyzer.
        val barcodeImageAnalyzer = remember {
            // The callback needs a reference to the analyzer it is passed to
            var analyzer: BarcodeImageAnalyzer? = null
            analyzer = BarcodeImageAnalyzer(
                codeFormats = CameraXUtils.convertFormats(codeFormats),
                _callback = object : BarcodeImageAnalyzer.Callback {
                    override fun onResult(barcodes: List<Barcode>) {
                        // A non-empty list is reported to the caller, after an optional vibration.
                        // An empty list only switches the analyzer out of scanning.
                        if (barcodes.isNotEmpty()) {
                            if (hapticFeedbackEnabled) {
                                // The service is cast as nullable, so when no vibrator is
                                // available the safe call on the next lines skips the vibration.
                                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                                val effect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
                                vibrator?.vibrate(effect)
                            }
                            onScanResult(BarcodeToScanResultMapper.map(barcodes))
                        } else {
                            // No barcodes means not scanning anymore
                            analyzer?.isScanning = false
                        }

                        cameraController.clearImageAnalysisAnalyzer()
                    }

                    override fun onScanStateChanged(isScanning: Boolean) {
                        onScanStateChanged(isScanning)
                    }
                },
            )
            analyzer
        }

        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            AndroidView(
                factory = { previewView },
                modifier = Modifier.fillMaxSize(),
            )
            // The pulsing white rounded overlay, inset by 24 dp, is drawn only while scanning is
            // active and the caller asked for it.
            if (scanning && showOverlay) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp)
                        .graphicsLayer(alpha = alpha.value)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(16.dp),
                        ),
                )
            }
        }

        // Runs on every composition while scanning is true, so each recomposition attaches the
        // analyzer again and sets it back to scanning.
        if (scanning) {
            cameraController.setImageAnalysisAnalyzer(executor, barcodeImageAnalyzer)
            barcodeImageAnalyzer.isScanning = true
        }
    }

    @Composable
    internal fun PermissionMissingView() {
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.scanview_missing_permission_message), textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(24.dp))
            // Opens the system details page for this app, built from a package: URI, where the
            // user can grant the camera permission by hand.
            Button(
                onClick = {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).let { intent ->
                        intent.data = Uri.parse("package:" + context.packageName)
                        context.startActivity(intent)
                    }
                },
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_outline_settings_24),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = stringResource(R.string.scanview_missing_permission_checksettings))
            }
        }
    }

    /**
     * UNKNOWN means no answer has been received yet, and it is the only state that triggers a
     * permission request.
     */
    enum class PermissionState {
        UNKNOWN,
        GRANTED,
        DENIED,
    }
}
