/*
 * Screen measures: density-independent pixels to pixels, and whether the screen is in portrait.
 */
package io.anyline2.util

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue

object DimensUtil {
    @JvmStatic
    fun getPixFromDp(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun isOrientationPortrait(context: Context): Boolean =
        context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
}
