/*
 * Base for scanner input images: holds pixel bytes with target and original sizes, orientation,
 * gray and format values that only subclasses set, which subclasses convert or deep-copy.
 */
package io.anyline2.model

import io.anyline2.core.AnylineException
import io.anyline2.image.AnylineImage

abstract class AbstractAnylineImage : Cloneable {
    /**
     * The flip flags alone are publicly writable, so callers can request mirroring before
     * conversion.
     */
    var isTopBottomFlipped = false
    var isLeftRightFlipped = false
    var targetWidth = 0
        protected set
    var targetHeight = 0
        protected set
    var originalWidth = 0
        protected set
    var originalHeight = 0
        protected set
    var isGrayOnly = false
        protected set
    var targetOrientation = 0
        protected set
    var format = 0
        protected set
    var data: ByteArray? = null
        protected set
    abstract fun cloneImage(): AbstractAnylineImage
    @Throws(AnylineException::class)
    abstract fun toAnylineImage(): AnylineImage?
}
