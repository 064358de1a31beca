/*
 * Builds placeholder image and avatar URLs; every property read produces a new URL.
 */
package com.galdebex.loremdata.core.datasets.image

import kotlin.random.Random

class Image {

    /**
     * Recomputed on each access, in the range 0 to 99998.
     */
    private val seed
        get() = Random.nextInt(0, 99999).toString()

    val landscape
        get() = "https://picsum.photos/seed/$seed/300/200"

    val portrait
        get() = "https://picsum.photos/seed/$seed/200/300"

    val square
        get() = "https://picsum.photos/seed/$seed/300"

    val avatar
        get() = "https://i.pravatar.cc/500?u=$seed"

}
