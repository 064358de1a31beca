/*
 * A camera frame in YUV_420_888, copied into NV21 bytes (or only its luminance when gray-only is
 * asked for), with the region of it to use, its rotation and flags. toAnylineImage hands it to the
 * native core as a YUV or gray image, rotated and flipped as its flags say. The target size is the
 * region's, which the caller gives already turned to the device's orientation.
 */
package io.anyline2.model

import android.graphics.ImageFormat
import android.media.Image
import io.anyline2.core.AnylineException
import io.anyline2.image.AnylineImage

class AnylineYuvImage private constructor(
    data: ByteArray,
    originalWidth: Int,
    originalHeight: Int,
    targetWidth: Int,
    targetHeight: Int,
    targetOrientation: Int,
    grayOnly: Boolean,
    private val cropX: Int,
    private val cropY: Int,
) : AbstractAnylineImage(), Cloneable {

    init {
        this.data = data
        this.originalWidth = originalWidth
        this.originalHeight = originalHeight
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.targetOrientation = targetOrientation
        this.isGrayOnly = grayOnly
        this.format = ImageFormat.NV21
    }

    constructor(
        image: Image,
        targetOrientation: Int,
        cropX: Int,
        cropY: Int,
        targetWidth: Int,
        targetHeight: Int,
        grayOnly: Boolean,
    ) : this(toBytes(image, grayOnly), image.width, image.height, targetWidth, targetHeight, targetOrientation, grayOnly, cropX, cropY)

    @Throws(AnylineException::class)
    override fun toAnylineImage(): AnylineImage {
        val format = if (isGrayOnly) io.anyline2.core.AnylineImage.ColorFormat.GRAY else io.anyline2.core.AnylineImage.ColorFormat.YUV
        var image = AnylineImage(data, format, originalWidth, originalHeight)
        // the target size is given turned to the device; the region is taken from the unturned frame
        val swapped = targetOrientation == 90 || targetOrientation == 270
        val regionWidth = if (swapped) targetHeight else targetWidth
        val regionHeight = if (swapped) targetWidth else targetHeight
        if (cropX != 0 || cropY != 0 || regionWidth != originalWidth || regionHeight != originalHeight) {
            val region = io.anyline.plugin.result.CropRect().apply {
                x = cropX
                y = cropY
                width = regionWidth
                height = regionHeight
            }
            image = image.crop(region)
        }
        if (targetOrientation != 0) {
            image.rotate(targetOrientation)
        }
        if (isLeftRightFlipped || isTopBottomFlipped) {
            image.flip(isLeftRightFlipped, isTopBottomFlipped)
        }
        return image
    }

    override fun cloneImage(): AnylineYuvImage = AnylineYuvImage(
        data!!.copyOf(), originalWidth, originalHeight, targetWidth, targetHeight, targetOrientation, isGrayOnly, cropX, cropY
    ).also {
        it.isLeftRightFlipped = isLeftRightFlipped
        it.isTopBottomFlipped = isTopBottomFlipped
    }

    public override fun clone(): Any = cloneImage()

    private companion object {
        /** The frame's planes as NV21: luminance rows, then interleaved V and U at half size. */
        fun toBytes(image: Image, grayOnly: Boolean): ByteArray {
            val w = image.width
            val h = image.height
            val planes = image.planes
            val out = ByteArray(if (grayOnly) w * h else w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2))
            val y = planes[0]
            val yBuffer = y.buffer
            for (row in 0 until h) for (col in 0 until w) {
                out[row * w + col] = yBuffer.get(row * y.rowStride + col * y.pixelStride)
            }
            if (!grayOnly) {
                val u = planes[1]
                val v = planes[2]
                val uBuffer = u.buffer
                val vBuffer = v.buffer
                var at = w * h
                for (row in 0 until (h + 1) / 2) for (col in 0 until (w + 1) / 2) {
                    out[at++] = vBuffer.get(row * v.rowStride + col * v.pixelStride)
                    out[at++] = uBuffer.get(row * u.rowStride + col * u.pixelStride)
                }
            }
            return out
        }
    }
}
