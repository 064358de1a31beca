/*
 * The SDK's shared preferences, by name, from the context the SDK was initialized with.
 */
package io.anyline2

import android.content.Context
import android.content.SharedPreferences
import io.anyline2.di.context.ContextProvider

internal object SharedPreferencesProvider {
    fun provideSharePreferences(name: String): SharedPreferences =
        ContextProvider.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE)
}
