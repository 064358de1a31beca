/*
 * Stand-in for ML Kit's vision input (com.google.mlkit:vision-common), part of ML Kit's barcode
 * scanner, whose decoder is native code that can't run here: an image handed to a detector, kept
 * as its luminance (the brightness of each pixel), which is all the barcode decoder reads.
 */
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.media.Image

class InputImage private constructor(
    /** One byte of brightness per pixel, row by row. */
    internal val luminance: ByteArray,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
    val format: Int,
) {
    companion object {
        const val IMAGE_FORMAT_BITMAP = -1
        const val IMAGE_FORMAT_NV21 = ImageFormat.NV21
        const val IMAGE_FORMAT_YV12 = ImageFormat.YV12
        const val IMAGE_FORMAT_YUV_420_888 = ImageFormat.YUV_420_888

        /** From a camera frame: YUV_420_888 (its Y plane) or RGBA_8888. */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val w = image.width
            val h = image.height
            val plane = image.planes[0]
            val buffer = plane.buffer.duplicate()
            val rowStride = plane.rowStride
            val pixelStride = plane.pixelStride
            val luminance = ByteArray(w * h)
            when (image.format) {
                ImageFormat.YUV_420_888 -> for (row in 0 until h) for (col in 0 until w) {
                    luminance[row * w + col] = buffer.get(row * rowStride + col * pixelStride)
                }
                PixelFormat.RGBA_8888 -> for (row in 0 until h) for (col in 0 until w) {
                    val at = row * rowStride + col * pixelStride
                    luminance[row * w + col] = luma(buffer.get(at).toInt() and 0xff, buffer.get(at + 1).toInt() and 0xff, buffer.get(at + 2).toInt() and 0xff)
                }
                else -> throw IllegalArgumentException("Only JPEG and YUV_420_888 are supported now")
            }
            return InputImage(luminance, w, h, rotationDegrees, image.format)
        }

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            val w = bitmap.width
            val h = bitmap.height
            val argb = IntArray(w * h)
            bitmap.getPixels(argb, 0, w, 0, 0, w, h)
            val luminance = ByteArray(w * h) { i -> argb[i].let { luma((it shr 16) and 0xff, (it shr 8) and 0xff, it and 0xff) } }
            return InputImage(luminance, w, h, rotationDegrees, IMAGE_FORMAT_BITMAP)
        }

        /** From NV21 or YV12 bytes: the first width * height bytes are the luminance. */
        @JvmStatic
        fun fromByteArray(byteArray: ByteArray, width: Int, height: Int, rotationDegrees: Int, format: Int): InputImage {
            require(format == IMAGE_FORMAT_NV21 || format == IMAGE_FORMAT_YV12) { "Only NV21 and YV12 is supported now" }
            return InputImage(byteArray.copyOf(width * height), width, height, rotationDegrees, format)
        }

        private fun luma(r: Int, g: Int, b: Int): Byte = ((r * 299 + g * 587 + b * 114) / 1000).toByte()
    }
}
