/*
 * Stand-in for CameraX (androidx.camera:camera-core, see CameraSelector.kt): where and how a
 * camera focuses and meters, in normalized view coordinates.
 */
package androidx.camera.core

import java.util.concurrent.TimeUnit

class FocusMeteringAction private constructor(
    val meteringPointsAf: List<MeteringPoint>,
    val meteringPointsAe: List<MeteringPoint>,
    val meteringPointsAwb: List<MeteringPoint>,
    val autoCancelDurationInMillis: Long,
) {
    val isAutoCancelEnabled: Boolean get() = autoCancelDurationInMillis > 0

    class Builder(point: MeteringPoint, private val meteringMode: Int = FLAG_AF or FLAG_AE or FLAG_AWB) {
        private val points = mutableListOf(point)
        private var autoCancelMillis = 5000L

        /**
         * CameraX's addPoint(point) meters the point for AF, AE and AWB. Here it takes the
         * builder's mode instead.
         */
        fun addPoint(point: MeteringPoint): Builder = apply { points += point }

        /**
         * CameraX rejects a duration under 1. Here any value is accepted, and 0 or less turns
         * auto-cancel off.
         */
        fun setAutoCancelDuration(duration: Long, timeUnit: TimeUnit): Builder =
            apply { autoCancelMillis = timeUnit.toMillis(duration) }

        fun disableAutoCancel(): Builder = apply { autoCancelMillis = 0 }

        fun build() = FocusMeteringAction(
            points.takeIf { meteringMode and FLAG_AF != 0 } ?: emptyList(),
            points.takeIf { meteringMode and FLAG_AE != 0 } ?: emptyList(),
            points.takeIf { meteringMode and FLAG_AWB != 0 } ?: emptyList(),
            autoCancelMillis,
        )
    }

    companion object {
        const val FLAG_AF = 1
        const val FLAG_AE = 2
        const val FLAG_AWB = 4
    }
}

/** A point in normalized coordinates (0..1 of the preview's width and height). */
class MeteringPoint(val x: Float, val y: Float, val size: Float = 0.15f)

/** Turns view coordinates into [MeteringPoint]s. */
open class MeteringPointFactory(private val width: Float, private val height: Float) {
    fun createPoint(x: Float, y: Float): MeteringPoint = MeteringPoint(
        if (width > 0) (x / width).coerceIn(0f, 1f) else 0.5f,
        if (height > 0) (y / height).coerceIn(0f, 1f) else 0.5f,
    )
}
