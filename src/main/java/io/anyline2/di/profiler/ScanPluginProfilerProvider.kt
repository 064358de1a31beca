/*
 * Declares a source of scan plugin profilers, plus a process-wide holder for one registered
 * provider. Callers store a provider with setInstance and read it back with getInstance, which
 * returns null until something has been set.
 */
package io.anyline2.di.profiler

import android.content.Context
import io.anyline2.plugin.profiler.ScanPluginProfilerInterface

/**
 * Provides an instance of ScanPluginProfilerInterface
 */
interface ScanPluginProfilerProvider {

    /**
     * Provide a single instance of ScanPluginProfiler to take
     * measurement's during an image transformation
     * @return ScanPluginProfilerInterface
     */
    fun provideScanPluginProfiler(): ScanPluginProfilerInterface

    class Factory {
        companion object {
            private var instance: ScanPluginProfilerProvider? = null

            @JvmStatic
            fun getInstance(context: Context): ScanPluginProfilerProvider? {
                return instance
            }

            @JvmStatic
            fun setInstance(scanPluginProfilerProvider: ScanPluginProfilerProvider?) {
                instance = scanPluginProfilerProvider
            }
        }
    }
}
