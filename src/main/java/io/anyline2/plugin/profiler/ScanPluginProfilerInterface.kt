/*
 * Callbacks a scan plugin reports frame outcomes to, with onStart and onStop around one profiling
 * run.
 */
package io.anyline2.plugin.profiler

import io.anyline2.image.AnylineImage

interface ScanPluginProfilerInterface {
    fun onReceivedFrame(anylineImage: AnylineImage)

    fun onProcessedFrame(anylineImage: AnylineImage)

    fun onSkippedFrame(anylineImage: AnylineImage)

    fun onInvalidFrame(anylineImage: AnylineImage)

    fun onStart()

    fun onStop()
}
