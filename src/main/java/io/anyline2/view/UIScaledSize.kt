/*
 * Immutable value holding frame and view sizes, a scale and preview mirroring flags; the size and
 * scale getters keep their plain names in Java.
 */
package io.anyline2.view

data class UIScaledSize(
    @get:JvmName("frameWidth")
    val frameWidth: Int,
    @get:JvmName("frameHeight")
    val frameHeight: Int,
    @get:JvmName("viewWidth")
    val viewWidth: Int,
    @get:JvmName("viewHeight")
    val viewHeight: Int,
    @get:JvmName("scale")
    val scale: Float,

    val isPreviewHorizontallyMirrored: Boolean,
    val isPreviewVerticallyMirrored: Boolean
) {
}
