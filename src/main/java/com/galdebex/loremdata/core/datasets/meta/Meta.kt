/*
 * Gives a fresh random numeric id string on every read.
 */
package com.galdebex.loremdata.core.datasets.meta

import kotlin.random.Random

class Meta {

    val id get() = Random.nextInt(0, 99999999).toString()
}
