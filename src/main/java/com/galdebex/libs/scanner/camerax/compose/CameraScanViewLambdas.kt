/*
 * The composable lambdas of the camera scan view that capture no state: the default view shown
 * when the camera permission is missing, and the text of the permission action button.
 */
package com.galdebex.libs.scanner.camerax.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galdebex.libs.scanner.camerax.R

/**
 * Holds the composable lambdas of the camera scan view that capture no state,
 * so they are created only once.
 */
internal object CameraScanViewLambdas {
    /**
     * Cached Composable representing the permission missing state layout view lambda.
     */
    val permissionMissingView: @Composable BoxScope.() -> Unit = {
        CameraScanView.PermissionMissingView()
    }

    /**
     * Cached Composable representing the content text for an action button.
     */
    val permissionActionText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.scanview_missing_permission_action))
    }
}
