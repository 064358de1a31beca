/*
 * Wraps four-byte-per-pixel image data, built either from raw bytes with explicit sizes or from an
 * Android Bitmap, and converts it to an AnylineImage that is rotated and flipped as its flags say.
 * Orientations of 90 or 270 swap width and height when stored, and toAnylineImage swaps them back
 * before rotating. When built from a Bitmap, a copy is kept so that clones are rebuilt from those
 * pixels instead of from the byte array.
 */
package io.anyline2.model

import android.graphics.Bitmap
import android.graphics.Matrix

import io.anyline2.core.AnylineException
import io.anyline2.image.AnylineImage

import java.nio.Buffer
import java.nio.ByteBuffer

class AnylineArgbImage : AbstractAnylineImage, Cloneable {
    constructor(
        targetWidth: Int,
        targetHeight: Int,
        originalWidth: Int,
        originalHeight: Int,
        data: ByteArray,
        targetOrientation: Int
    ) {
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.originalWidth = originalWidth
        this.originalHeight = originalHeight
        this.targetOrientation = targetOrientation
        this.data = data
        isGrayOnly = false
        format = 42
    }

    /**
     * Sets only data and orientation; the sizes are left to the Bitmap constructor that delegates
     * here.
     */
    private constructor(data: ByteArray, targetOrientation: Int) {
        this.targetOrientation = targetOrientation
        this.data = data
        isGrayOnly = false
        format = 42
    }


    /**
     * Example: a 640x480 bitmap with orientation 90 stores targetWidth 480 and targetHeight 640.
     */
    constructor(bitmap: Bitmap, targetOrientation: Int) : this(bitmapToARGBByteArray(bitmap), targetOrientation) {
        if (targetOrientation == 90 || targetOrientation == 270) {
            targetWidth = bitmap.height
            targetHeight = bitmap.width
            originalWidth = bitmap.height
            originalHeight = bitmap.width
        } else {
            targetWidth = bitmap.width
            targetHeight = bitmap.height
            originalWidth = bitmap.width
            originalHeight = bitmap.height
        }
        originalBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, bitmap.isMutable)
    }

    /**
     * Stays null for images built from raw bytes, which makes cloneImage copy data instead.
     */
    var originalBitmap: Bitmap? = null

    @Throws(AnylineException::class)
    override fun toAnylineImage(): AnylineImage {
        // Undoes the swap made for 90 or 270: in the 640x480 example the image is built 640 wide
        // with a 2560-byte row stride, then rotated by 90.
        val realTargetWidth = if ((targetOrientation == 90 || targetOrientation == 270)) targetHeight else targetWidth
        val realTargetHeight = if ((targetOrientation == 90 || targetOrientation == 270)) targetWidth else targetHeight
        val anylineImage = AnylineImage(
            data, io.anyline2.core.AnylineImage.ColorFormat.RGBA, realTargetWidth, realTargetHeight, realTargetWidth * 4
        )
        if (targetOrientation != 0) {
            anylineImage.rotate(targetOrientation)
        }
        if (isLeftRightFlipped || isTopBottomFlipped) {
            anylineImage.flip(isLeftRightFlipped, isTopBottomFlipped)
        }
        return anylineImage
    }

    /**
     * Delegates to cloneImage so copies get their own pixel storage rather than sharing data.
     */
    public override fun clone(): Any {
        return cloneImage()
    }

    override fun cloneImage(): AnylineArgbImage {
        return if (originalBitmap != null) {
            val bitmap = originalBitmap!!.copy(originalBitmap!!.config ?: Bitmap.Config.ARGB_8888, originalBitmap!!.isMutable)
            AnylineArgbImage(bitmap, targetOrientation)
        } else {
            val clonedData = ByteArray(data!!.size)
            java.lang.System.arraycopy(data!!, 0, clonedData, 0, data!!.size)
            AnylineArgbImage(
                targetWidth, targetHeight, originalWidth, originalHeight, clonedData,
                targetOrientation
            )
        }
    }

    companion object {
        fun argbByteArrayToBitmap(byteArray: ByteArray, width: Int, height: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val buffer: ByteBuffer = ByteBuffer.wrap(byteArray)
            (buffer as Buffer).rewind()
            bitmap.copyPixelsFromBuffer(buffer)
            return bitmap
        }

        fun bitmapToARGBByteArray(bitmap: Bitmap): ByteArray {
            // Sized by byteCount, so the returned backing array holds every pixel row in the
            // bitmap's own layout.
            val buffer = ByteBuffer.allocate(bitmap.byteCount)
            bitmap.copyPixelsToBuffer(buffer)
            return buffer.array()
        }

        fun getRotatedBitmap(source: Bitmap, degrees: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degrees)
            // Filtering is on; for 90 degrees a 640x480 source yields a 480x640 bitmap.
            return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        }
    }
}
