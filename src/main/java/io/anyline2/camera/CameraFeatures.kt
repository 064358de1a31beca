/*
 * What the SDK knows of a camera: which way its lens faces, and (CameraFeatures2) what its
 * characteristics tell about zoom, focal lengths and the sensor. LensFacing names the cameras a
 * scan view config can ask for (defaultCamera, fallbackCameras); TELE is a back camera with a
 * telephoto lens.
 */
package io.anyline2.camera

import androidx.camera.core.CameraSelector

abstract class CameraFeatures {

    abstract val lensFacing: LensFacing

    enum class LensFacing {
        BACK,
        FRONT,
        EXTERNAL,
        TELE,
        UNDEFINED;

        /** The CameraX lens facing; a telephoto camera faces back. */
        fun toCameraX(): Int = when (this) {
            FRONT -> CameraSelector.LENS_FACING_FRONT
            EXTERNAL -> CameraSelector.LENS_FACING_EXTERNAL
            UNDEFINED -> CameraSelector.LENS_FACING_UNKNOWN
            BACK, TELE -> CameraSelector.LENS_FACING_BACK
        }
    }
}
