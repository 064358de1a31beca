/*
 * Models the image formats a receiver may request; only gray-only YUV reports that CameraX is
 * required.
 */
package io.anyline2.camera

sealed class ImageReceiverConfigFormat {
    object RGB : ImageReceiverConfigFormat()
    data class YUV(val isGrayOnly: Boolean) : ImageReceiverConfigFormat() {
        override fun isCameraXRequired(): Boolean {
            return isGrayOnly
        }
    }

    open fun isCameraXRequired(): Boolean {
        return false
    }
}
