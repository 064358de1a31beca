/*
 * Stand-in for CameraX (androidx.camera:camera-core, see CameraSelector.kt): the process-wide
 * settings of CameraX; the stand-in keeps the logging level.
 */
package androidx.camera.core

import android.util.Log

class CameraXConfig private constructor(val minimumLoggingLevel: Int) {

    class Builder private constructor(private var minimumLoggingLevel: Int) {

        fun setMinimumLoggingLevel(logLevel: Int): Builder = apply { minimumLoggingLevel = logLevel }

        fun build(): CameraXConfig = CameraXConfig(minimumLoggingLevel)

        companion object {
            @JvmStatic
            fun fromConfig(configuration: CameraXConfig): Builder = Builder(configuration.minimumLoggingLevel)
        }
    }

    companion object {
        /** The defaults the camera implementations hand out. */
        internal fun defaults() = CameraXConfig(Log.DEBUG)
    }
}
