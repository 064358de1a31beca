/*
 * Runs one vibration of the given length at the default amplitude, and does nothing when there is
 * no context or no Vibrator.
 */
package com.talvora.libs.designsystem.core.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

object VibrateUtils {
    fun vibrate(
        context: Context?,
        durationInMillis: Long
    ) {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // createOneShot rejects durations of zero or less.
        vibrator?.vibrate(VibrationEffect.createOneShot(durationInMillis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
