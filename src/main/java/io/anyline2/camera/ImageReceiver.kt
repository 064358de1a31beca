/*
 * Receives the camera's frames and keeps the latest one for its listener, which is told of each
 * new frame (onImageAvailable) while it is active and names the image format it wants.
 */
package io.anyline2.camera

import io.anyline2.model.AbstractAnylineImage

abstract class ImageReceiver {

    @Volatile
    private var image: AbstractAnylineImage? = null

    fun setImage(image: AbstractAnylineImage) {
        this.image = image
    }

    fun getImage(): AbstractAnylineImage? = image

    interface Listener {
        /** False while the listener wants no frames; the frames are then dropped. */
        val isActive: Boolean

        val outputImageConfig: ImageReceiverConfig

        fun onImageAvailable(imageReceiver: ImageReceiver)
    }
}
