/*
 * Picks a camera for CameraX by walking lens facings in priority order, reading Camera2
 * characteristics for each available camera or, for a logical multi-camera, for its physical
 * cameras. It returns the first camera whose facing matches, together with a selector for it and
 * its features. CameraFeaturesX itself wraps the characteristics extracted from a CameraX
 * CameraInfo.
 */
package io.anyline2.camera

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector

import java.util.EnumSet

class CameraFeaturesX constructor(cameraInfo: CameraInfo) : CameraFeatures2(Camera2CameraInfo.extractCameraCharacteristics(cameraInfo)) {
    /**
     * Result of findDesiredCamera; lensFacing holds the CameraX value converted from the matched
     * facing.
     */
    data class CameraSelectorWithFeatures(
        val cameraSelector: CameraSelector,
        val cameraFeatures: CameraFeatures2,
        val lensFacing: Int
    )

    companion object {
        /**
         * Thrown when Camera2 characteristics cannot be read for a camera ID.
         */
        @Throws(CameraAccessException::class)
        fun findDesiredCamera(
            context: Context,
            cameraProvider: CameraProvider,
            preferredLensFacing: CameraFeatures.LensFacing,
            fallbackLensFacings: EnumSet<CameraFeatures.LensFacing>?,
        ): CameraSelectorWithFeatures? {
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

            // The preferred facing comes first, then the fallbacks in EnumSet order, which is enum
            // declaration order; for example, BACK preferred with {FRONT} gives [BACK, FRONT].
            val priority = mutableListOf(preferredLensFacing).apply {
                fallbackLensFacings?.let {
                    addAll(it)
                }
            }.toList()

            priority.forEach { desiredLensFacing ->
                cameraProvider.availableCameraInfos.forEach { cameraInfo ->
                    val cameraId = Camera2CameraInfo.from(cameraInfo).cameraId

                    val parentCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                    // Physical camera IDs are available only from API 28; on older versions every
                    // camera is handled as a single camera.
                    val physicalIds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        parentCharacteristics.getPhysicalCameraIds().asIterable().toList()
                    } else {
                        listOf()
                    }

                    // A logical camera pairs its camera info with each physical camera's features
                    val cameraFeatures = if (physicalIds.isNotEmpty()) {
                        physicalIds
                            .map { physicalId ->
                                cameraManager.getCameraCharacteristics(physicalId)
                                    .let { CameraFeatures2(it) }
                            }
                            .map { cameraInfo to it }
                    } else {
                        listOf(cameraInfo to CameraFeaturesX(cameraInfo))
                    }

                    cameraFeatures.forEach { (cameraInfo, cameraFeatures) ->
                        if (cameraFeatures.lensFacing == desiredLensFacing) {
                            val desiredCameraSelector = CameraSelector.Builder().apply {
                                requireLensFacing(desiredLensFacing.toCameraX())
                                // For a logical camera the selector is narrowed to this exact
                                // camera info; otherwise only the lens facing constrains it.
                                if (physicalIds.isNotEmpty()) {
                                    addCameraFilter { listOf(cameraInfo) }
                                }
                            }.build()
                            // Returns from findDesiredCamera at the first match, so earlier
                            // facings in the priority list and earlier cameras win.
                            return CameraSelectorWithFeatures(
                                desiredCameraSelector,
                                cameraFeatures,
                                desiredLensFacing.toCameraX()
                            )
                        }
                    }
                }
            }
            // Reached when no available camera matches any facing in the list.
            return null
        }
    }
}
