/*
 * Describes whether the camera can be used. Error and NotReady carry the permission state, and
 * Ready exposes its controller and derives frameSize from the controller's frame width and height
 * on each read.
 */
package io.anyline2.view

import android.util.Size

import io.anyline2.camera.CameraController

sealed class CameraState {

    data class Error(val cameraPermissionState: CameraPermissionState, val exception: Exception? = null): CameraState()
    data class Ready(internal val cameraController: CameraController): CameraState() {
        fun cameraController(): CameraController = cameraController

        val frameSize get() = Size(cameraController.frameWidth, cameraController.frameHeight)
    }
    data class NotReady(val cameraPermissionState: CameraPermissionState): CameraState()
}
