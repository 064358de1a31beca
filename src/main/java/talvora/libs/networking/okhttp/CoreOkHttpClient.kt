/*
 * Builds a preconfigured OkHttpClient.Builder from the injected app info, an optional
 * authenticator and a list of interceptors. The builder is returned rather than built, so callers
 * can add more settings before build().
 */
package talvora.libs.networking.okhttp

import talvora.libs.networking.core.ApiLoggingLevel
import talvora.mobile.services.models.models.AppInfo
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class CoreOkHttpClient(
    private val _appInfo: AppInfo,
    private val _authenticator: Authenticator?,
    private val _interceptors: List<Interceptor>,
) {
    /**
     * Each call returns a fresh builder. Timeouts are in seconds, so the defaults give 60 s each
     * for connect, read and write.
     */
    fun Builder(
        loggingLevel: ApiLoggingLevel,
        connectTimeout: Long = 60,
        readTimeout: Long = 60,
        writeTimeout: Long = 60,
    ): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
        builder.readTimeout(readTimeout, TimeUnit.SECONDS)
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS)

        // Interceptors run in list order, and all of them come before the logging interceptor
        // added below, so the log shows requests after these interceptors have changed them.
        _interceptors.forEach { builder.addInterceptor(it) }

        _authenticator?.let { builder.authenticator(it) }

        val level =
            when (loggingLevel) {
                ApiLoggingLevel.NONE -> HttpLoggingInterceptor.Level.NONE
                ApiLoggingLevel.BASIC -> HttpLoggingInterceptor.Level.BASIC
                ApiLoggingLevel.HEADERS -> HttpLoggingInterceptor.Level.HEADERS
                ApiLoggingLevel.BODY -> HttpLoggingInterceptor.Level.BODY
            }

        // HTTP logging is only enabled for debug builds
        if (level != HttpLoggingInterceptor.Level.NONE && _appInfo.isDebugBuild) {
            builder.addInterceptor(HttpLoggingInterceptor().apply { this.level = level })
        }

        return builder
    }
}
