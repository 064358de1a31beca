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
internal object ComposableSingletonsCameraScanViewKt {
    /**
     * Cached Composable representing the permission missing state layout view lambda.
     */
    val lambda_1: @Composable BoxScope.() -> Unit = {
        CameraScanView.PermissionMissingView()
    }

    /**
     * Cached Composable representing the content text for an action button.
     */
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.scanview_missing_permission_action))
    }
}
