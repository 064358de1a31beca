/*
 * Picks how the SDK gets initialized. Each strategy's activateWithContext starts an attempt
 * through requestInitSdk, which calls AnylineSdk.tryInitSdk and reports the resulting state to an
 * optional listener. SyncManual runs one blocking attempt and rethrows any recorded error.
 * AsyncAuto retries in IO coroutines whenever connectivity turns on and the SDK is still not
 * initialized, and it can also request a short-timeout attempt.
 */
package io.anyline2.init

import android.content.Context

import io.anyline2.AnylineSdk
import io.anyline2.reporting.ConnectionState
import io.anyline2.reporting.NetworkStateWatcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

sealed class SdkInitializationStrategy {

    internal abstract fun activateWithContext(context: Context)

    /**
     * Calls onInitializationStarted before the attempt, then maps the result to a callback:
     * NotInitialized goes to onInitializationFailed, Initialized to onInitializationSucceeded, and
     * InProgress gets no further callback. The state is returned unchanged in every case.
     */
    protected fun requestInitSdk(customNetworkTimeoutMills: Long?, sdkInitializationListener: SdkInitializationListener?): SdkInitializationState {
        sdkInitializationListener?.onInitializationStarted()
        return when (val state = AnylineSdk.tryInitSdk(customNetworkTimeoutMills)) {
            is SdkInitializationState.InProgress -> state
            is SdkInitializationState.NotInitialized -> {
                if (sdkInitializationListener == null) {
                    state
                } else {
                    sdkInitializationListener.onInitializationFailed(state)
                    state
                }
            }
            is SdkInitializationState.Initialized -> {
                if (sdkInitializationListener == null) {
                    state
                } else {
                    sdkInitializationListener.onInitializationSucceeded(state)
                    state
                }
            }
        }
    }

    /**
     * WARNING! This could throw an exception!
     */
    object SyncManual : SdkInitializationStrategy() {
        override fun activateWithContext(context: Context) {
            val state = requestInitSdk(null, null)
            // Only a failed state that recorded an error throws; NotInitialized without lastError,
            // or InProgress, returns quietly.
            if (state is SdkInitializationState.NotInitialized && state.lastError != null) {
                throw state.lastError.exception
            }
        }
    }

    data class AsyncAuto(private val listener: SdkInitializationListener?, private val maxRetries: Int? = null) : SdkInitializationStrategy() {

        /**
         * Not a constructor parameter, so it is left out of the data class's equals and copy, and
         * nothing here resets it.
         */
        private var retryCount = 0
        override fun activateWithContext(context: Context) {
            NetworkStateWatcher(context, { connectionState ->
                if (connectionState == ConnectionState.On && AnylineSdk.initializationState.value is SdkInitializationState.NotInitialized) {
                    // With maxRetries = 2 the check passes while retryCount is 0, 1 or 2, allowing
                    // up to three attempts; null means no limit.
                    val allowed = synchronized(this) {
                        (maxRetries == null || retryCount <= maxRetries).also { if (it) retryCount++ }
                    }
                    if (allowed) {
                        CoroutineScope(Dispatchers.IO).launch {
                            requestInitSdk(null, listener)
                        }
                    }
                }
            }, ConnectionState.On)
        }

        fun requestFastInitIfNeeded() {
            if (AnylineSdk.currentInitializationState is SdkInitializationState.NotInitialized) {
                CoroutineScope(Dispatchers.IO).launch {
                    // Passes the 2000 ms timeout, whereas the connectivity path passes null.
                    requestInitSdk(SDK_INIT_SHORT_TIMEOUT_MILLS, listener)
                }
            }
        }

        companion object {
            const val SDK_INIT_SHORT_TIMEOUT_MILLS = 2_000L
        }
    }
}
