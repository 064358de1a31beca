/*
 * The app's own Koin module: the TalvoraCity every SDK talks through (app info, the API host from
 * the settings base_url and api_token, the OkHttp client with the city's header interceptors, the
 * Moshi parser), the design system's shared services, the app's NavigationService with every
 * feature's navigation service, the ticket shop's configuration, and the modules of the SDKs that
 * nothing else loads.
 */
package com.talvora.app.swnb.core.koin

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.pm.PackageInfoCompat
import com.talvora.app.swnb.R
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.city.module.disruptions.DisruptionsModuleNavigationService
import com.talvora.city.module.new_sw.NeuSWModuleNavigationService
import com.talvora.city.services.globalEvent.GlobalEventService
import com.talvora.city.services.TalvoraCity
import com.talvora.city.services.interceptors.DefaultCityHeadersRequestInterceptor
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService
import com.talvora.module.garbage.GarbageModuleNavigationService
import com.talvora.module.trip.TripModuleNavigationService
import com.talvora.app.swnb.AppNavigationService
import com.talvora.app.swnb.ui.screens.home.HomeScreenViewModel
import com.talvora.app.swnb.ui.screens.nbServices.NBServicesViewModel
import com.talvora.app.swnb.ui.screens.settings.SettingsScreenViewModel
import com.talvora.app.swnb.ui.screens.tripDashboard.TripDashboardScreenViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import talvora.city.module.deficiency.report.DeficiencyReportModuleNavigationService
import talvora.city.module.feedback.services.FeedbackModuleNavigationService
import talvora.city.module.legal.services.LegalModuleNavigationService
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.module.news.NewsModuleNavigationService
import talvora.city.module.traffic.TrafficModuleNavigationService
import talvora.city.sdk.oidc.koin.koinTalvoraCitySdkOidc
import talvora.libs.networking.core.ApiErrorHandler
import talvora.libs.networking.jsonParsing.JsonParsingService
import talvora.libs.networking.jsonParsing.MoshiJsonParsingService
import talvora.libs.networking.okhttp.ApiErrorInterceptor
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.okhttp.DeviceMetaDataInterceptor
import talvora.mobile.services.models.models.ApiHost
import talvora.mobile.platform.sdk.app_configuration.koin.talvoraAppConfigurationKoinModule
import talvora.mobile.services.models.models.AppInfo
import talvora.ticketing.module.handyticket.koin.handyTicketConfigurationKoinModule
import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import com.talvora.city.module.events.EventsModuleNavigationService

/**
 * Every single definition is created once, on its first request, and each later get returns that
 * instance; the viewModel definitions instead give each ViewModelStoreOwner its own instance.
 */
val appKoinModule = module {
    // Loading appKoinModule also loads these modules' definitions, so they need not be listed
    // separately in the application's Koin setup.
    includes(handyTicketConfigurationKoinModule, koinTalvoraCitySdkOidc, talvoraAppConfigurationKoinModule)

    // The version and debug flag are read once per process, because this is a single.
    single { appInfo(androidContext()) }
    // The api_token resource also becomes AppInfo.appToken in appInfo below, so both carry the
    // same token.
    single { ApiHost(baseUrl = androidContext().getString(R.string.base_url), token = androidContext().getString(R.string.api_token)) }
    // Bound to the interface, so get<JsonParsingService>() and the jsonParsingService parameter
    // resolve here; a request for MoshiJsonParsingService itself would find no definition.
    single<JsonParsingService> { MoshiJsonParsingService() }
    single {
        // The one AppInfo instance goes to TalvoraCity, the client and DeviceMetaDataInterceptor
        // alike.
        val appInfo = get<AppInfo>()
        // Each bare get() is resolved by the type its parameter expects; if no loaded module
        // defines that type, Koin throws when TalvoraCity is first requested, not when the module
        // loads.
        TalvoraCity(
            appInfo = appInfo,
            apiHost = get(),
            coreOkHttpClient = CoreOkHttpClient(
                appInfo,
                null,
                listOf(
                    DefaultCityHeadersRequestInterceptor(androidContext(), get()),
                    DeviceMetaDataInterceptor(appInfo),
                    ApiErrorInterceptor(ApiErrorHandler(), get()),
                ),
            ),
            jsonParsingService = get(),
        )
    }

    // Koin hands out whatever object getInstance() returns on the first request and keeps
    // returning that object.
    single { GlobalTheme.getInstance() }
    single { UserFeedbackService(androidContext(), get()) }
    single { ImagePickerService(androidContext().packageName, androidContext()) }
    single { GlobalEventService() }
    // Being a single, the instance injected elsewhere is the same one NavigationService receives
    // in its list.
    single { AppNavigationService() }

    // Koin resolves each get() by the constructor parameter's type when the owner first asks for
    // the ViewModel.
    viewModel { HomeScreenViewModel(get(), get()) }
    viewModel { NBServicesViewModel(get()) }
    viewModel { SettingsScreenViewModel(get(), get()) }
    viewModel { TripDashboardScreenViewModel(get(), get(), get()) }

    // The features' navigation services are bound to their own types only, so the list names them;
    // each is the instance its screens navigate through.
    single {
        // Fourteen services are listed; if any one type is missing from the loaded modules,
        // resolving NavigationService fails as a whole.
        NavigationService(
            androidContext(),
            listOf(
                get<AppNavigationService>(),
                get<TripModuleNavigationService>(),
                get<GarbageModuleNavigationService>(),
                get<NewsModuleNavigationService>(),
                get<TrafficModuleNavigationService>(),
                get<LegalModuleNavigationService>(),
                get<FeedbackModuleNavigationService>(),
                get<DeficiencyReportModuleNavigationService>(),
                get<EventsModuleNavigationService>(),
                get<DisruptionsModuleNavigationService>(),
                get<BonusProgramModuleNavigationService>(),
                get<HandyTicketModuleNavigationService>(),
                get<NeuSWModuleNavigationService>(),
                get<LocationModuleNavigationService>(),
            ),
            get(),
        )
    }
}

/**
 * Package info is read with no extra flags, since only the version fields are needed.
 */
private fun appInfo(context: Context): AppInfo {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    // A null versionName falls back to "0.0". The long version code is narrowed with toInt, which
    // keeps only its low 32 bits: 0x1_0000_0005 becomes 5. Because infix and binds tighter than
    // !=, isDebugBuild is true exactly when the FLAG_DEBUGGABLE bit is set.
    return AppInfo(
        appToken = context.getString(R.string.api_token),
        versionName = packageInfo.versionName ?: "0.0",
        versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt(),
        packageName = context.packageName,
        isDebugBuild = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
    )
}
