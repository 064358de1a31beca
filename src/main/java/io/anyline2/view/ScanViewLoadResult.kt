/*
 * Models the outcome of loading a ScanView as a sealed hierarchy: a single Succeeded object, or a
 * Failed value carrying the SDK initialization state, the camera permission state and an optional
 * exception. Failed turns these into one message by checking the causes in a fixed order.
 */
package io.anyline2.view

import io.anyline2.init.SdkInitializationError
import io.anyline2.init.SdkInitializationState

/**
 * Encapsulates the result of the loading progress of a [ScanView][io.anyline2.view.ScanView].
 *
 * When the value is [Succeeded], no error has occurred while loading the view.
 *
 * When the value is [Failed], the view cannot start scanning unless the error is taken care of.
 */
sealed class ScanViewLoadResult {

    /**
     * No error has occurred.
     */
    object Succeeded : ScanViewLoadResult()

    /**
     * An error has occurred.
     */
    data class Failed(
            /**
             * An object describing the state of the SDKs initialization and optional error. Please review
             * [SdkInitializationState] to learn how to handle the various states.
             */
            val sdkInitializationState: SdkInitializationState,

            /**
             * Reports whether the application has permission to access the device's camera.
             */
            val cameraPermissionState: CameraPermissionState,

            /**
             * An exception, if an exception has occurred. Please refer to the state objects above before referring to
             * this exception.
             */
            val exception: Exception? = null
    ) : ScanViewLoadResult() {

        /**
         * Returns the error message to describe the error.
         */
        fun getErrorMessage(): String? = when {
            // Permission is checked first, so a denied camera hides any SDK problem; for example,
            // Denied together with NotInitialized yields "Camera permission denied."
            cameraPermissionState == CameraPermissionState.Denied -> "Camera permission denied."
            // If permission is not denied and lastError is null, this gives "SDK was not
            // initialized."; any other SDK state falls through to the exception message, which is
            // null when no exception was passed.
            sdkInitializationState is SdkInitializationState.NotInitialized ->
                sdkInitializationState.lastError?.let { "SDK could not be initialized. (${it.exception})" }
                        ?: "SDK was not initialized."
            else -> exception?.message
        }
    }
}
