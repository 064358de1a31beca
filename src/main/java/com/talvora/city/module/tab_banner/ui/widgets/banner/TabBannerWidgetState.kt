/*
 * Snapshot of the tab banner widget: loading flag, fetched banner and available banner types.
 */
package com.talvora.city.module.tab_banner.ui.widgets.banner

import talvora.city.tab_banner.models.Banner
import talvora.city.tab_banner.models.BannerType

data class TabBannerWidgetState(
    val isLoading: Boolean = false,
    val banner: Banner? = null,
    val bannerTypes: List<BannerType>? = emptyList(),
)
