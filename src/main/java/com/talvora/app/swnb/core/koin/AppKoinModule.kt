/*
 * The app's own Koin module: the TalvoraCity every SDK talks through (app info, the API host from
 * the settings base_url and api_token, the OkHttp client with the city's header interceptors, the
 * Moshi parser), the design system's shared services, the navigation services, and the modules
 * of the SDKs that nothing else loads.
 */
package com.talvora.app.swnb.core.koin

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.pm.PackageInfoCompat
import com.talvora.app.swnb.R
import com.talvora.city.services.TalvoraCity
import com.talvora.city.services.interceptors.DefaultCityHeadersRequestInterceptor
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import talvora.libs.networking.core.ApiErrorHandler
import talvora.libs.networking.jsonParsing.JsonParsingService
import talvora.libs.networking.jsonParsing.MoshiJsonParsingService
import talvora.libs.networking.okhttp.ApiErrorInterceptor
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.okhttp.DeviceMetaDataInterceptor
import talvora.mobile.services.models.models.ApiHost
import talvora.mobile.services.models.models.AppInfo

val appKoinModule = module {
    single { appInfo(androidContext()) }
    single { ApiHost(baseUrl = androidContext().getString(R.string.base_url), token = androidContext().getString(R.string.api_token)) }
    single<JsonParsingService> { MoshiJsonParsingService() }
    single {
        val appInfo = get<AppInfo>()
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

    single { GlobalTheme.getInstance() }
    single { UserFeedbackService(androidContext(), get()) }
    single { ImagePickerService(androidContext().packageName, androidContext()) }
}

private fun appInfo(context: Context): AppInfo {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    return AppInfo(
        appToken = context.getString(R.string.api_token),
        versionName = packageInfo.versionName ?: "0.0",
        versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt(),
        packageName = context.packageName,
        isDebugBuild = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
    )
}
