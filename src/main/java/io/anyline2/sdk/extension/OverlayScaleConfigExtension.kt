/*
 * Gives a possibly null scale config the defaults of OVERLAY scale type and a scale value of 1.0.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.OverlayScaleConfig
import io.anyline.plugin.config.OverlayScaleConfig.OverlayScaleTypeConfig

internal val OverlayScaleConfig?.scaleTypeOrDefault: OverlayScaleTypeConfig
    get() =
        this?.scaleType ?: OverlayScaleTypeConfig.OVERLAY

internal val OverlayScaleConfig?.scaleValueOrDefault: Double
    get() =
        this?.scaleValue ?: 1.0
