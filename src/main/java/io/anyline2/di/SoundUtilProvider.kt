/*
 * Hands each view plug-in its own SoundUtil, which plays the result beep.
 */
package io.anyline2.di

import io.anyline2.di.context.ContextProvider
import io.anyline2.util.SoundUtil

object SoundUtilProvider {
    fun provideSoundUtil(): SoundUtil = SoundUtil(ContextProvider.getInstance())
}
