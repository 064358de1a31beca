/*
 * A width and height of camera frames or of the preview.
 */
package io.anyline2.camera

import android.content.Context
import android.util.Size
import io.anyline2.util.DimensUtil

class CameraSize(val width: Int, val height: Int) {

    constructor(size: Size) : this(size.width, size.height)

    constructor(size: CameraSize) : this(size.width, size.height)

    /** This size turned to the device's orientation: the longer side up in portrait. */
    fun toSizeUsingDeviceOrientation(context: Context): Size {
        val long = maxOf(width, height)
        val short = minOf(width, height)
        return if (DimensUtil.isOrientationPortrait(context)) Size(short, long) else Size(long, short)
    }

    override fun toString() = "${width}x$height"
}
