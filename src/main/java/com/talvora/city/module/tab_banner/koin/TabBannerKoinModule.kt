/*
 * Registers the tab banner feature with Koin: the SDK's tab banner definitions, a view model built
 * on the shared TalvoraCity service, and four form validators that each take an Android context.
 */
package com.talvora.city.module.tab_banner.koin

import com.talvora.city.module.tab_banner.ui.widgets.banner.TabBannerViewModel
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.validators.ImageRequiredValidator
import com.talvora.libs.designsystem.core.components.forms.validators.ValidatorDateRequired
import com.talvora.libs.designsystem.core.components.forms.validators.text.EmailTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import talvora.city.tab_banner.koin.koinTalvoraCitySdkTabBanner
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val koinTalvoraCityModuleTabBanner = module {
    includes(koinTalvoraCitySdkTabBanner)
    factory { TabBannerViewModel(get<TalvoraCity>()) }

    // Each factory builds a fresh instance on every request, and androidContext() only resolves if
    // Koin was started with an Android context.
    factory { RequiredTextValidator(androidContext()) }
    factory { ValidatorDateRequired(androidContext()) }
    factory { ImageRequiredValidator(androidContext()) }
    factory { EmailTextValidator(androidContext()) }
}
