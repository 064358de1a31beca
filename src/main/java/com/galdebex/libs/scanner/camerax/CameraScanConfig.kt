/*
 * Builder-style settings for a camera scan view: the code formats, feature toggles, and listeners
 * for scan state, results and errors. Each setter returns the same instance so calls can be
 * chained. initialize passes the parent fragment to configurationFinishedCallback, which must be
 * assigned before initialize is called.
 */
package com.galdebex.libs.scanner.camerax

import androidx.fragment.app.Fragment
import com.galdebex.libs.scanner.camerax.model.CameraScanViewError
import com.galdebex.libs.scanner.camerax.model.CameraScanViewException
import com.galdebex.libs.scanner.core.model.CodeFormat
import com.galdebex.libs.scanner.core.model.ScanResult

class CameraScanConfig(internal var codeFormats: List<CodeFormat>) {
    /**
     * These listener fields are internal, so callers set them only through the chaining methods
     * below.
     */
    internal var scanStateChangedCallback: ((Boolean) -> Unit)? = null
    internal var errorCallback: ((CameraScanViewError) -> Unit)? = null
    internal var scanResultCallback: ((List<ScanResult>) -> Unit)? = null

    var overlayEnabled: Boolean = true
    var visualFeedbackEnabled: Boolean = true
    var hapticFeedbackEnabled: Boolean = true

    /**
     * Off by default, unlike the overlay and the two feedback toggles.
     */
    var autoScanningEnabled: Boolean = false
    var configurationFinishedCallback: ((fragment: Fragment) -> Unit)? = null

    fun enableOverlay(enabled: Boolean): CameraScanConfig {
        overlayEnabled = enabled
        return this
    }

    fun enableAutoScanning(enabled: Boolean): CameraScanConfig {
        autoScanningEnabled = enabled
        return this
    }

    fun enableVisualFeedback(enabled: Boolean): CameraScanConfig {
        visualFeedbackEnabled = enabled
        return this
    }

    fun enableHapticFeedback(enabled: Boolean): CameraScanConfig {
        hapticFeedbackEnabled = enabled
        return this
    }

    fun onScanStateChanged(stateChangeListener: (Boolean) -> Unit): CameraScanConfig {
        scanStateChangedCallback = stateChangeListener
        return this
    }

    fun onScanResult(resultListener: (List<ScanResult>) -> Unit): CameraScanConfig {
        scanResultCallback = resultListener
        return this
    }

    fun onError(errorListener: (CameraScanViewError) -> Unit): CameraScanConfig {
        errorCallback = errorListener
        return this
    }

    /**
     * When configurationFinishedCallback is null, the safe call yields null and the elvis operator
     * throws CameraScanViewException. When it is set, invoke returns Unit, so nothing is thrown.
     */
    fun initialize(parentFragment: Fragment) {
        configurationFinishedCallback?.invoke(parentFragment)
            ?: throw CameraScanViewException("Missing PdfConfigCallback!")
    }
}
