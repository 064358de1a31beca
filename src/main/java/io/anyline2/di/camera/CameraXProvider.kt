/*
 * Supplies the CameraX process camera provider and thread pools for running analyzers. getInstance
 * applies a one-time configuration before looking up the provider: Camera2 defaults with logging
 * at error level only. A lock and a flag guard that configuration, so every later call goes
 * straight to ProcessCameraProvider.getInstance.
 */
package io.anyline2.di.camera

import android.content.Context
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraXConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CameraXProvider {
    /**
     * Set to true under the lock before configureInstance runs, so no second caller ever reaches
     * configureInstance.
     */
    private var configured = false

    private fun newPriorityThread(runnable: Runnable): Thread {
        val thread = Thread(runnable)
        thread.priority = Thread.NORM_PRIORITY
        return thread
    }

    /**
     * Use this to access the CameraX API. If necessary, this will configure the API before
     * returning an instance (which typically happens only on first usage).
     *
     * Invocation is blocking (on configuration only)
     *
     * @return a lifecycle aware instance of the CameraProvider.
     */
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
        // The configuration is applied only once
        synchronized(CameraProvider::class.java) {
            if (!configured) {
                configured = true
                val cameraXConfig = CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                    .setMinimumLoggingLevel(Log.ERROR)
                    .build()
                ProcessCameraProvider.configureInstance(cameraXConfig)
            }
        }
        return ProcessCameraProvider.getInstance(context)
    }

    /**
     * Provides a service for executing analyzers. The number of threads is dependent on the cores
     * available on the device. Threads run at NORM_PRIORITY (5).
     */
    fun provideAnalyzerExecutorService(): ExecutorService {
        // Each call builds a new pool with one thread per available processor, so an 8-core device
        // gets 8 threads. Nothing here shuts the pool down.
        return Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), ::newPriorityThread)
    }

}
