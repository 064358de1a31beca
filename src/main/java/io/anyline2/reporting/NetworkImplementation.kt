/*
 * Implements the core network interface by routing every get, post and request call into execute.
 * execute normalizes the request and asks the installed NetworkClientProvider for a client on
 * every call. It then logs the outcome and reports a reduced status-and-code result to onResult
 * before returning the full result.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkInterface
import io.anyline2.core.NetworkResult
import io.anyline2.core.NetworkStatus
import io.anyline2.core.UnorderedMapStringString
import io.anyline2.di.reporting.NetworkClientProvider
import io.anyline2.util.LogUtil

internal class NetworkImplementation : NetworkInterface() {

    companion object {
        const val defaultTimeoutMills: Long = 30 * 1_000
        const val defaultStartDelayMills: Long = 0

        internal val defaultPostHeaders: Map<String, String> = mapOf(
            "Content-Type" to "application/json",
            "Accept-Encoding" to "utf-8",
        )
    }

    internal var timeoutMills: Long = defaultTimeoutMills
    internal var startDelayMills: Long = defaultStartDelayMills
    internal var onResult: ((NetworkSimpleResult) -> Unit)? = null

    private fun execute(request: NetworkRequest): NetworkResult {
        LogUtil.d("NetworkImplementation", "request: $request")

        // Later steps and the client always get a non-null map; calls made without headers get a
        // fresh, empty one.
        if (request.headers == null) {
            request.headers = mutableMapOf()
        }

        // A header such as Bearer abc, with the prefix matched case-insensitively, yields token
        // abc, stored as both access and refresh token. Other Authorization values are ignored,
        // and the header itself stays in the map.
        request.headers?.let { headers ->
            headers["Authorization"]?.let { authorization ->
                if (authorization.startsWith(NetworkRequest.BearerAuthentication.BearerPrefix, ignoreCase = true)) {
                    val token = authorization.substring(
                        startIndex = NetworkRequest.BearerAuthentication.BearerPrefix.length
                    )

                    request.bearerAuthentication = NetworkRequest.BearerAuthentication(
                        accessToken = token,
                        refreshToken = token
                    )
                }
            }
        }

        // Defaults only fill in missing keys, so a caller's own Content-Type wins. They are
        // written into the same map object the caller passed in.
        if (request is NetworkRequest.Post) {
            request.headers?.let { headers ->
                defaultPostHeaders.forEach { (key, value) ->
                    if (key !in headers.keys) {
                        headers[key] = value
                    }
                }
            }
        }

        val networkResult = NetworkClientProvider.Factory.instance
            .provideNetworkClient()
            .makeRequest(networkRequest = request)

        // Success logs the body decoded as UTF-8 and Failure logs only the status; any other
        // status logs nothing.
        if (networkResult.status == NetworkStatus.Success) {
            LogUtil.d("NetworkImplementation", "response: ${networkResult.data.decodeToString()}")
        } else if (networkResult.status == NetworkStatus.Failure) {
            LogUtil.e("NetworkImplementation", "response: ${networkResult.status}")
        }

        // Called for every outcome, success or not, with only the status and the code.
        this.onResult?.invoke(
            NetworkSimpleResult(
                networkStatus = networkResult.status,
                responseCode = networkResult.statusCode
            )
        )

        return networkResult
    }

    override fun get(url: String): NetworkResult {
        return execute(NetworkRequest.Get(url = url))
    }

    override fun get(url: String, headers: UnorderedMapStringString): NetworkResult {
        return execute(NetworkRequest.Get(url = url, headers = headers))
    }

    override fun post(url: String, payload: String): NetworkResult {
        return execute(NetworkRequest.Post(url = url, payload = payload))
    }

    override fun post(url: String, payload: String, headers: UnorderedMapStringString): NetworkResult {
        return execute(NetworkRequest.Post(url = url, headers = headers, payload = payload))
    }

    fun request(networkRequest: NetworkRequest): NetworkResult {
        return execute(request = networkRequest)
    }
}
