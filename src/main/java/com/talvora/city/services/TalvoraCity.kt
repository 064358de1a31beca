/*
 * Groups app details, API host, HTTP client and JSON parser into one holder that can reach Koin.
 */
package com.talvora.city.services

import talvora.libs.networking.jsonParsing.JsonParsingService
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.mobile.services.models.models.ApiHost
import talvora.mobile.services.models.models.AppInfo
import org.koin.core.component.KoinComponent

class TalvoraCity(
    val appInfo: AppInfo,
    val apiHost: ApiHost,
    val identityProvider: IdentityProvider? = null,
    val coreOkHttpClient: CoreOkHttpClient,
    val jsonParsingService: JsonParsingService,
) : KoinComponent
