/*
 * Where and how large a UI feedback element is drawn relative to its overlay (the cutout or the
 * rectangle of something found): the anchor split into a horizontal and a vertical side (XAnchor,
 * YAnchor, see OverlayAnchorConfigExtension), and the size and offset per axis. An overlay without
 * an anchor is centred on its overlay; an axis without a scale config keeps the element's measured
 * size or, for the offset, no offset.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.OverlayConfig
import io.anyline.plugin.config.OverlayDimensionConfig
import io.anyline.plugin.config.OverlayScaleConfig

internal enum class XAnchor { LEFT, CENTER, RIGHT }

internal enum class YAnchor { TOP, CENTER, BOTTOM }

internal enum class OverlayAxis { X, Y }

internal val OverlayConfig?.anchorOrDefault: OverlayConfig.OverlayAnchorConfig
    get() = this?.anchor ?: OverlayConfig.OverlayAnchorConfig.CENTER

internal val OverlayConfig?.sizeOrDefault: OverlayDimensionConfig
    get() = this?.sizeDimension ?: OverlayDimensionConfig()

internal val OverlayConfig?.offsetOrDefault: OverlayDimensionConfig
    get() = this?.offsetDimension ?: OverlayDimensionConfig()

/**
 * Both axes with their scale configs, a KEEP_RATIO axis last, as it is computed from the other
 * axis' result.
 */
internal fun OverlayDimensionConfig.asOrderedList(): List<Pair<OverlayAxis, OverlayScaleConfig>> =
    listOf(OverlayAxis.X to scaleX, OverlayAxis.Y to scaleY)
        .map { (axis, config) ->
            axis to (config ?: OverlayScaleConfig().apply { scaleType = OverlayScaleConfig.OverlayScaleTypeConfig.NONE })
        }
        .sortedBy { it.second.scaleTypeOrDefault == OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO }
