/*
 * Stand-in for CameraX's Camera2 implementation (androidx.camera:camera-camera2), which Maven
 * Central does not serve: its default configuration.
 */
package androidx.camera.camera2

import androidx.camera.core.CameraXConfig

object Camera2Config {
    @JvmStatic
    fun defaultConfig(): CameraXConfig = CameraXConfig.defaults()
}
