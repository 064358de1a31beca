/*
 * Keeps the application context the SDK was initialized with (AnylineSdk.init sets it), for the
 * SDK's classes that have no context of their own. Reading it before any init fails.
 */
package io.anyline2.di.context

import android.content.Context

object ContextProvider {

    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun setInstance(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getInstance(): Context =
        context ?: throw IllegalStateException("The Anyline SDK has not been initialized with a context.")
}
