/*
 * Adds periodic callbacks to the frame counter. onStart resets the counts and starts one Timer
 * that runs each listener on its own period. onStop cancels that Timer before the end time is
 * frozen.
 */
package io.anyline2.plugin.profiler

import java.util.Timer
import java.util.TimerTask

/**
 * Frame counter that calls each listener repeatedly, every given number of milliseconds,
 * while the profiler is running.
 */
class TimerFrameCounterScanPluginProfiler(
    private val timerMillisActionPairs: List<Pair<Long, TimerFrameCounterOnTimer>>
) : FrameCounterScanPluginProfiler() {
    private var timer: Timer? = null

    override fun onStart() {
        super.onStart()

        timer = Timer().apply {
            // Each task runs at once, then repeats its period after the previous run, all on the
            // single Timer thread, so a slow listener holds up the rest. A non-positive period
            // makes schedule throw.
            timerMillisActionPairs.forEach { (delayMillis, listener) ->
                this.schedule(
                    object : TimerTask() {
                        override fun run() {
                            listener.onTimer(this@TimerFrameCounterScanPluginProfiler)
                        }
                    },
                    0,
                    delayMillis
                )
            }
        }
    }

    override fun onStop() {
        timer?.cancel()
        timer = null

        super.onStop()
    }

    interface TimerFrameCounterOnTimer {
        fun onTimer(profiler: FrameCounterScanPluginProfiler)
    }
}
