/*
 * Builds a ScanViewAttributes from a view's XML attributes, reading two ScanView booleans from a
 * styled TypedArray and keeping the config defaults for anything unset.
 */
package io.anyline2.sdk

import android.content.Context
import android.util.AttributeSet
import at.bravalia.anyline.R
import io.anyline.plugin.config.ScanViewAttributesConfig

/**
 * Class representing the attributes of the scan view, as read from its XML attributes.
 */
class ScanViewAttributes : ScanViewAttributesConfig() {
    companion object {
        @JvmStatic
        fun fromAttributeSet(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int): ScanViewAttributes {
            val result = ScanViewAttributes()
            // Without a theme nothing is read, and the defaults are returned unchanged.
            context.theme?.let { theme ->
                val typedArray = theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.ScanView,
                    defStyleAttr, defStyleRes
                )
                // The current field value is the fallback, so an absent attribute keeps the config
                // default.
                result.enableCameraPermissionHandling = typedArray.getBoolean(
                    R.styleable.ScanView_enable_camera_permission_handling,
                    result.enableCameraPermissionHandling
                )
                result.useCameraX = typedArray.getBoolean(
                    R.styleable.ScanView_use_camera_x,
                    result.useCameraX
                )
                // Both values are read before recycling, since a recycled TypedArray must not be
                // used.
                typedArray.recycle()
            }
            return result
        }
    }
}
