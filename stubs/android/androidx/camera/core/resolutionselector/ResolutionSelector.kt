/*
 * Stand-in for CameraX (androidx.camera:camera-core, see CameraSelector.kt): how a use case picks
 * its resolution, by aspect ratio and by a bound size.
 */
package androidx.camera.core.resolutionselector

import android.util.Size

/**
 * Holds a use case's resolution choices as plain values: an aspect ratio with its fallback rule
 * and an optional bound size with its rule; nothing here picks a resolution.
 */
class AspectRatioStrategy(val preferredAspectRatio: Int, val fallbackRule: Int) {
    companion object {
        const val FALLBACK_RULE_NONE = 0
        const val FALLBACK_RULE_AUTO = 1

        /** androidx.camera.core.AspectRatio's values. */
        const val RATIO_4_3 = 0
        const val RATIO_16_9 = 1

        @JvmField
        val RATIO_4_3_FALLBACK_AUTO_STRATEGY = AspectRatioStrategy(RATIO_4_3, FALLBACK_RULE_AUTO)

        @JvmField
        val RATIO_16_9_FALLBACK_AUTO_STRATEGY = AspectRatioStrategy(RATIO_16_9, FALLBACK_RULE_AUTO)
    }
}

class ResolutionStrategy(val boundSize: Size?, val fallbackRule: Int) {
    companion object {
        const val FALLBACK_RULE_NONE = 0
        const val FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER = 1
        const val FALLBACK_RULE_CLOSEST_HIGHER = 2
        const val FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER = 3
        const val FALLBACK_RULE_CLOSEST_LOWER = 4

        @JvmField
        val HIGHEST_AVAILABLE_STRATEGY = ResolutionStrategy(null, FALLBACK_RULE_NONE)
    }
}

class ResolutionSelector private constructor(
    val aspectRatioStrategy: AspectRatioStrategy,
    val resolutionStrategy: ResolutionStrategy?,
) {
    class Builder {
        private var aspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
        private var resolutionStrategy: ResolutionStrategy? = null

        fun setAspectRatioStrategy(strategy: AspectRatioStrategy): Builder = apply { aspectRatioStrategy = strategy }

        fun setResolutionStrategy(strategy: ResolutionStrategy): Builder = apply { resolutionStrategy = strategy }

        fun build() = ResolutionSelector(aspectRatioStrategy, resolutionStrategy)
    }
}
