/*
 * Fires one vibration of the given length at default amplitude, and does nothing when the context
 * is null or yields no Vibrator.
 */
package talvora.libs.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

object VibrateUtils {
    fun vibrate(context: Context?, durationInMillis: Long) {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(VibrationEffect.createOneShot(durationInMillis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
