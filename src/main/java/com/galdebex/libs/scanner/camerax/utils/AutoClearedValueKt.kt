/*
 * Lets a Fragment declare a property with `by autoCleared()`, binding the value to that Fragment's
 * view lifecycle.
 */
@file:JvmName("AutoClearedValueKt")

package com.galdebex.libs.scanner.camerax.utils

import androidx.fragment.app.Fragment

/**
 * Extension function to easily instantiate an [AutoClearedValue] delegate inside a [Fragment].
 *
 * Delegates property ownership to the calling fragment's view scope.
 */
fun <T : Any> Fragment.autoCleared(): AutoClearedValue<T> {
    return AutoClearedValue(this)
}
