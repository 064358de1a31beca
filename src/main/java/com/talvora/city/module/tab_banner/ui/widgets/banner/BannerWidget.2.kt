package com.talvora.city.module.tab_banner.ui.widgets.banner

import androidx.compose.runtime.Composable

/**
 * Composable content that renders nothing.
 */
internal val emptyBannerContent: @Composable () -> Unit = {}
