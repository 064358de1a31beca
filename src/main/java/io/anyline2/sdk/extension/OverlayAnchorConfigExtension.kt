/*
 * Splits each of the nine OverlayAnchorConfig positions into a horizontal and a vertical
 * component, so an overlay can be placed on each axis separately. Neither when has an else branch,
 * so both must list every constant.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.OverlayConfig.OverlayAnchorConfig

/**
 * The column decides the result: for example BOTTOM_RIGHT gives RIGHT here, and TOP_CENTER gives
 * CENTER.
 */
internal val OverlayAnchorConfig.xAnchor: XAnchor
    get() =
        when (this) {
            OverlayAnchorConfig.TOP_LEFT -> XAnchor.LEFT
            OverlayAnchorConfig.CENTER_LEFT -> XAnchor.LEFT
            OverlayAnchorConfig.BOTTOM_LEFT -> XAnchor.LEFT
            OverlayAnchorConfig.TOP_RIGHT -> XAnchor.RIGHT
            OverlayAnchorConfig.CENTER_RIGHT -> XAnchor.RIGHT
            OverlayAnchorConfig.BOTTOM_RIGHT -> XAnchor.RIGHT
            OverlayAnchorConfig.TOP_CENTER -> XAnchor.CENTER
            OverlayAnchorConfig.CENTER -> XAnchor.CENTER
            OverlayAnchorConfig.BOTTOM_CENTER -> XAnchor.CENTER
        }

/**
 * The row decides the result: BOTTOM_RIGHT gives BOTTOM here, so the two getters together rebuild
 * the original anchor.
 */
internal val OverlayAnchorConfig.yAnchor: YAnchor
    get() =
        when (this) {
            OverlayAnchorConfig.TOP_LEFT -> YAnchor.TOP
            OverlayAnchorConfig.TOP_CENTER -> YAnchor.TOP
            OverlayAnchorConfig.TOP_RIGHT -> YAnchor.TOP
            OverlayAnchorConfig.CENTER_LEFT -> YAnchor.CENTER
            OverlayAnchorConfig.CENTER -> YAnchor.CENTER
            OverlayAnchorConfig.CENTER_RIGHT -> YAnchor.CENTER
            OverlayAnchorConfig.BOTTOM_LEFT -> YAnchor.BOTTOM
            OverlayAnchorConfig.BOTTOM_CENTER -> YAnchor.BOTTOM
            OverlayAnchorConfig.BOTTOM_RIGHT -> YAnchor.BOTTOM
        }
