/*
 * OkHttp interceptor that copies each outgoing request with a fixed set of JSON, app identity,
 * token, locale and OS headers and passes the copy down the chain. The headers are appended with
 * add, so a header the request already carries gets a second value rather than being replaced.
 */
package com.talvora.city.services.interceptors

import android.content.Context
import android.os.Build
import com.talvora.city.services.lunaUuid.LunaGuidService
import talvora.mobile.services.models.models.ApiHost
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class DefaultCityHeadersRequestInterceptor(
    private val context: Context,
    private val apiHost: ApiHost
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // The GUID and token are read again on every request, not cached.
        val headersBuilder = originalRequest
            .headers.newBuilder()
            .add("Content-Type", "application/json")
            .add("Accept", "application/json")
            .add("x-lunamas-version", "3.0")
            .add("x-app-guid", LunaGuidService(context).getGuid())
            .add("x-app-version", (try {
                // Any failure looking up the package info sends "0.0" as the version.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0.0"
                } catch (t: Throwable) { "0.0" }))
            .add("x-app-platform", "android")
            .add("x-app-token", apiHost.token)
            .add("x-device-locale", Locale.getDefault().toString())
            .add("x-software-version", Build.VERSION.RELEASE!!)

        // headers() swaps the whole header set on the copy, keeping the method, URL and body.
        val newRequest = originalRequest
            .newBuilder()
            .headers(headersBuilder.build())
            .build()

        return chain.proceed(newRequest)
    }

}
