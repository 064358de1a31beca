/*
 * Falls back to a random element when the index lies outside the array.
 */
@file:JvmName("UtilsKt")

package com.galdebex.loremdata.core.utils

fun Array<String>.getSafe(index: Int) : String {
    return if (index in indices) {
        this[index]
    } else {
        this.random()
    }
}
