/*
 * Stand-in for CameraX (androidx.camera:camera-core, see CameraSelector.kt): the use case that
 * hands the camera's frames to an analyzer on the analyzer's executor. With
 * STRATEGY_KEEP_ONLY_LATEST (the default) the camera hands on the next frame only once the
 * analyzer has closed the last one.
 */
package androidx.camera.core

import android.view.Surface
import androidx.camera.core.resolutionselector.ResolutionSelector
import java.util.concurrent.Executor

class ImageAnalysis private constructor(
    resolutionSelector: ResolutionSelector?,
    targetRotation: Int,
    val backpressureStrategy: Int,
    val outputImageFormat: Int,
    val isOutputImageRotationEnabled: Boolean,
) : UseCase(resolutionSelector, targetRotation) {

    @Volatile
    internal var executor: Executor? = null
        private set

    @Volatile
    internal var analyzer: Analyzer? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
        boundCamera?.onUseCaseChanged()
    }

    fun clearAnalyzer() {
        analyzer = null
        executor = null
        boundCamera?.onUseCaseChanged()
    }

    /** Receives the frames; it must close each one. */
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        private var resolutionSelector: ResolutionSelector? = null
        private var targetRotation = Surface.ROTATION_0
        private var backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST
        private var outputImageFormat = OUTPUT_IMAGE_FORMAT_YUV_420_888
        private var outputImageRotationEnabled = false

        fun setResolutionSelector(selector: ResolutionSelector): Builder = apply { resolutionSelector = selector }

        fun setTargetRotation(rotation: Int): Builder = apply { targetRotation = rotation }

        fun setBackpressureStrategy(strategy: Int): Builder = apply { backpressureStrategy = strategy }

        fun setOutputImageFormat(format: Int): Builder = apply { outputImageFormat = format }

        fun setOutputImageRotationEnabled(enabled: Boolean): Builder = apply { outputImageRotationEnabled = enabled }

        fun build() = ImageAnalysis(
            resolutionSelector, targetRotation, backpressureStrategy, outputImageFormat, outputImageRotationEnabled
        )
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
        const val OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1
        const val OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2
    }
}
