/*
 * Starts and stops the SDK's monitoring (the native core's run metrics and the caching of
 * reporting events) together with the SDK's initialization. The monitoring controller of the
 * native core runs only on a licensed SDK; until then nothing is collected and initialize only
 * records the context, which reset forgets.
 */
package io.anyline2

import android.content.Context

internal object MonitoringManager {

    @Volatile
    private var context: Context? = null

    val isInitialized: Boolean
        get() = context != null

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun reset() {
        context = null
    }
}
