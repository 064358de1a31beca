/*
 * Counts the frames reported through the profiler callbacks and turns each count into a
 * frames-per-second rate over the time since onStart. onStart zeroes the counters and records the
 * start time, each frame callback bumps one counter, and onStop freezes the end time. Until onStop
 * is called, the rates keep measuring against the current clock. printValuesToLog reads all of it
 * at once for debug output.
 */
package io.anyline2.plugin.profiler

import android.util.Log
import io.anyline2.image.AnylineImage
import java.math.RoundingMode
import java.text.DecimalFormat

open class FrameCounterScanPluginProfiler : ScanPluginProfilerInterface {
    companion object {
        private const val millisecondsPerSecond = 1_000

        /**
         * CEILING rounds up at the second decimal and the pattern drops trailing zeros, so 12.341
         * formats as 12.35 and 60.0 formats as 60.
         */
        private val decimalFormat = DecimalFormat("#.##").apply {
            roundingMode = RoundingMode.CEILING
        }

        fun format(value: Double) = decimalFormat.format(value) + " fps"
    }

    var receivedFrameCount = 0
    var processedFrameCount = 0
    var skippedFrameCount = 0
    var invalidFrameCount = 0

    /**
     * Rates divide by fractional seconds: 120 frames over 2500 ms gives 120 / 2.5 = 48.0. At
     * 0 ms the divisor is 0, so the rate is Infinity, or NaN when the count is also 0.
     */
    val receivedFps: Double
        get() = receivedFrameCount.toDouble() / elapsedSeconds

    val processedFps: Double
        get() = processedFrameCount.toDouble() / elapsedSeconds

    val skippedFps: Double
        get() = skippedFrameCount.toDouble() / elapsedSeconds

    val invalidFps: Double
        get() = invalidFrameCount.toDouble() / elapsedSeconds

    private val elapsedSeconds: Double
        get() = durationMillis.toDouble() / millisecondsPerSecond

    // Whole seconds, truncated
    private val durationSeconds: Int
        get() = durationMillis.toInt() / millisecondsPerSecond

    val durationMillis: Long
        get() {
            // Without onStart the start counts as 0, so the duration is the whole current epoch
            // time; without onStop the span runs up to now.
            val startTimeMs = startTimeMillis ?: 0L
            val stopTimeMillis = stopTimeMillis ?: System.currentTimeMillis()

            return stopTimeMillis - startTimeMs
        }

    private var startTimeMillis: Long? = null
    private var stopTimeMillis: Long? = null

    override fun onReceivedFrame(anylineImage: AnylineImage) {
        receivedFrameCount++
    }

    override fun onProcessedFrame(anylineImage: AnylineImage) {
        processedFrameCount++
    }

    override fun onSkippedFrame(anylineImage: AnylineImage) {
        skippedFrameCount++
    }

    override fun onInvalidFrame(anylineImage: AnylineImage) {
        invalidFrameCount++
    }

    override fun onStart() {
        receivedFrameCount = 0
        processedFrameCount = 0
        skippedFrameCount = 0
        invalidFrameCount = 0
        startTimeMillis = System.currentTimeMillis()
        stopTimeMillis = null
    }

    override fun onStop() {
        stopTimeMillis = System.currentTimeMillis()
    }

    fun printValuesToLog(tag: String) {
        // This heading always logs under its own fixed tag, not the one passed in.
        Log.d("ScanPluginProfiler", "results after ${durationSeconds}s")
        Log.d(tag, "receivedFrameCount: $receivedFrameCount (${format(receivedFps)})")
        Log.d(tag, "processedFrameCount: $processedFrameCount (${format(processedFps)})")
        Log.d(tag, "skippedFrameCount: $skippedFrameCount (${format(skippedFps)})")
        Log.d(tag, "invalidFrameCount: $invalidFrameCount (${format(invalidFps)})")
    }
}
