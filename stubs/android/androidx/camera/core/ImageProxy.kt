/*
 * Stand-in for CameraX (androidx.camera:camera-core, see CameraSelector.kt): one frame of the
 * camera, as an android.media.Image (YUV_420_888 in three planes, or RGBA_8888 in one) with its
 * rotation. Closing it lets the camera hand on the next frame.
 */
package androidx.camera.core

import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.media.Image
import java.nio.ByteBuffer

interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
    val width: Int
    val height: Int
    val format: Int
    override fun close()
}

interface ImageInfo {
    val rotationDegrees: Int
    val timestamp: Long
}

/** A frame made from ARGB pixels, in the form the analysis asked for. */
internal class PixelFrame(
    argb: IntArray,
    override val width: Int,
    override val height: Int,
    rgba: Boolean,
    override val imageInfo: ImageInfo,
    private val onClose: () -> Unit,
) : ImageProxy {

    private val frame = FrameImage(argb, width, height, rgba) { close() }
    private var closed = false

    override val image: Image? get() = if (closed) null else frame
    override val format: Int get() = frame.format

    @Synchronized
    override fun close() {
        if (!closed) {
            closed = true
            onClose()
        }
    }

    private class FramePlane(private val buffer: ByteBuffer, private val rowStride: Int, private val pixelStride: Int) : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        /**
         * Each call returns a separate view with its own position. Android returns the same buffer
         * each time.
         */
        override fun getBuffer(): ByteBuffer = buffer.duplicate()
    }

    private class FrameImage(
        argb: IntArray,
        private val width: Int,
        private val height: Int,
        rgba: Boolean,
        private val onClose: () -> Unit,
    ) : Image() {
        private val timestamp = System.nanoTime()
        private val format = if (rgba) PixelFormat.RGBA_8888 else ImageFormat.YUV_420_888
        private val planes: Array<Plane> = if (rgba) {
            val bytes = ByteBuffer.allocateDirect(width * height * 4)
            argb.forEach { c ->
                bytes.put((c shr 16).toByte()).put((c shr 8).toByte()).put(c.toByte()).put((c ushr 24).toByte())
            }
            bytes.rewind()
            arrayOf(FramePlane(bytes, width * 4, 4))
        } else {
            // BT.601: luma at full size, the two chroma planes at half size
            val cw = (width + 1) / 2
            val ch = (height + 1) / 2
            val y = ByteBuffer.allocateDirect(width * height)
            val u = ByteBuffer.allocateDirect(cw * ch)
            val v = ByteBuffer.allocateDirect(cw * ch)
            for (row in 0 until height) for (col in 0 until width) {
                val c = argb[row * width + col]
                val r = (c shr 16) and 0xff
                val g = (c shr 8) and 0xff
                val b = c and 0xff
                y.put(((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).coerceIn(0, 255).toByte())
                if (row % 2 == 0 && col % 2 == 0) {
                    u.put(((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).coerceIn(0, 255).toByte())
                    v.put(((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).coerceIn(0, 255).toByte())
                }
            }
            y.rewind(); u.rewind(); v.rewind()
            arrayOf(FramePlane(y, width, 1), FramePlane(u, cw, 1), FramePlane(v, cw, 1))
        }

        override fun getFormat() = format
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = timestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        /**
         * Still returns the planes after close. Android's Image throws IllegalStateException once
         * it is closed.
         */
        override fun getPlanes(): Array<Plane> = planes
        override fun close() = onClose()
    }
}
