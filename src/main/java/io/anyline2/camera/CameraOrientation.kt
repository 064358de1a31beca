/*
 * Which way the camera's frames are turned relative to the device's natural orientation, in
 * degrees; NONE before the camera is configured.
 */
package io.anyline2.camera

import android.view.Surface

enum class CameraOrientation(val degrees: Int) {
    NONE(-1),
    PORTRAIT(0),
    LANDSCAPE(90),
    REVERSE_PORTRAIT(180),
    REVERSE_LANDSCAPE(270);

    companion object {
        @JvmStatic
        fun fromSurfaceRotation(rotation: Int): CameraOrientation = when (rotation) {
            Surface.ROTATION_0 -> PORTRAIT
            Surface.ROTATION_90 -> LANDSCAPE
            Surface.ROTATION_180 -> REVERSE_PORTRAIT
            Surface.ROTATION_270 -> REVERSE_LANDSCAPE
            else -> NONE
        }
    }
}
