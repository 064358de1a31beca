/*
 * Receives initialization outcomes; the start callback is optional and does nothing by default.
 */
package io.anyline2.init

interface SdkInitializationListener {
    fun onInitializationStarted(){}
    fun onInitializationSucceeded(state: SdkInitializationState.Initialized)
    fun onInitializationFailed(state: SdkInitializationState.NotInitialized)
}
