/*
 * Pairs the requested image format with a mutable sync-frame-processing flag.
 */
package io.anyline2.camera

data class ImageReceiverConfig(
    @get:JvmName("format") val format: ImageReceiverConfigFormat,
    @get:JvmName("syncFrameProcessing") var syncFrameProcessing: Boolean,
)
