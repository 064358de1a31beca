/*
 * Pairs a captured image with the receiver configuration it was delivered under.
 */
package io.anyline2.image

import io.anyline2.camera.ImageReceiverConfig

data class ImageReceiverContent(
    @get:JvmName("anylineImage")
    val anylineImage: AnylineImage,
    @get:JvmName("imageReceiverConfig")
    val imageReceiverConfig: ImageReceiverConfig
)
