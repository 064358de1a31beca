/*
 * Adds the app version and the device locale as headers to every outgoing request, and passes
 * responses back unchanged.
 */
package talvora.libs.networking.okhttp

import talvora.mobile.services.models.models.AppInfo
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class DeviceMetaDataInterceptor(
    private val _appInfo: AppInfo,
) : Interceptor {
    private val _keyVersionName = "x-app-version"
    private val _keyLocale = "Accept-Language"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().interceptRequest()

        return chain.proceed(request).interceptResponse()
    }

    private fun Request.interceptRequest(): Request {
        // add() appends rather than replaces, so a header of the same name already on the request
        // is kept alongside the new one. The version sends only the text before the first hyphen,
        // so "3.2.1-debug" becomes "3.2.1".
        val headers =
            this.headers
                .newBuilder()
                .add(_keyVersionName, _appInfo.versionName.substringBefore("-"))
                .add(_keyLocale, Locale.getDefault().toLanguageTag())
                .build()

        return this
            .newBuilder()
            .headers(headers)
            .build()
    }

    private fun Response.interceptResponse(): Response {
        return this
    }
}
