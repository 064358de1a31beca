/*
 * Wraps Android string-array resource lookups so that a missing resource id yields an empty array,
 * an empty string or zero instead of throwing Resources.NotFoundException. Every call reads the
 * array from context.resources again, and nothing is cached.
 */
package com.galdebex.loremdata.core.utils

import android.content.Context
import android.content.res.Resources

import kotlin.random.Random

object Utils {
    /**
     * Returns the string array of the resource, or an empty array
     * if the resource does not exist
     */
    fun getArray(context: Context, resource: Int): Array<String> {
        return try {
            context.resources.getStringArray(resource)
        } catch (e: Resources.NotFoundException) {
            arrayOf()
        }
    }

    /**
     * An index outside the array falls back to a random element through getSafe. For example,
     * index 7 on a three-item array returns any of the three items.
     */
    fun getAt(context: Context, resource: Int, index: Int): String {
        return try {
            val array = context.resources.getStringArray(resource)
            return array.getSafe(index)
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    fun getRandom(context: Context, resource: Int): String {
        return try {
            val array = context.resources.getStringArray(resource)
            return array.random()
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    fun getSize(context: Context, resource: Int): Int {
        return try {
            val array = context.resources.getStringArray(resource)
            return array.size
        } catch (e: Resources.NotFoundException) {
            return 0
        }
    }

    fun getRandomIndex(context: Context, resource: Int): Int {
        val size = getSize(context, resource)
        return try {
            // Returns a value from 0 to size minus one, such as 0..4 for five items. When the size
            // is 0, nextInt throws IllegalArgumentException, which is caught to return 0.
            Random.nextInt(0, size)
        } catch (e: IllegalArgumentException) {
            0
        }
    }
}
