/*
 * Converts density-independent pixels to pixels of the device's screen.
 */
package talvora.libs.utils

import android.content.res.Resources
import kotlin.math.roundToInt

object ConversionUtils {

    fun toPixel(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
