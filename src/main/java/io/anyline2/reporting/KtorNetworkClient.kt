/*
 * The HTTP client through which NetworkImplementation sends the native core's requests (the
 * licence server, reporting, asset updates): each request is sent with OkHttp after the start
 * delay, within the timeout, with its headers and, for a bearer authentication, its token; the
 * response becomes a NetworkResult (Success with the body and status code, or Failure when no
 * response came). The SDK's own client is Ktor's; OkHttp, which the app already has, does the same
 * work here.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult
import io.anyline2.core.NetworkStatus
import io.anyline2.util.LogUtil
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

open class KtorNetworkClient(
    timeoutMills: Long,
    startDelayMills: Long,
) : NetworkClientInterface(timeoutMills, startDelayMills) {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(timeoutMills, TimeUnit.MILLISECONDS)
        .build()

    override fun makeRequest(networkRequest: NetworkRequest): NetworkResult {
        if (startDelayMills > 0) {
            Thread.sleep(startDelayMills)
        }
        val headers = networkRequest.headers.orEmpty()
        val body = when (networkRequest.method) {
            "GET" -> null
            else -> (networkRequest.payload ?: "")
                .toRequestBody((headers["Content-Type"] ?: "application/json").toMediaTypeOrNull())
        }
        val request = Request.Builder()
            .url(networkRequest.url)
            .method(networkRequest.method, body)
            .apply {
                headers.forEach { (name, value) -> header(name, value) }
                networkRequest.bearerAuthentication?.let {
                    header("Authorization", NetworkRequest.BearerAuthentication.BearerPrefix + it.accessToken)
                }
            }
            .build()
        return try {
            client.newCall(request).execute().use { response ->
                NetworkResult(NetworkStatus.Success, response.body?.bytes() ?: ByteArray(0), response.code)
            }
        } catch (e: IOException) {
            LogUtil.e("KtorNetworkClient", "request failed: ${e.message}")
            NetworkResult(NetworkStatus.Failure, ByteArray(0), 0)
        }
    }
}
