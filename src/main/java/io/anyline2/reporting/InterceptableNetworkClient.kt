/*
 * Gives the base client a one-minute timeout and routes all traffic through the listener. onCreate
 * fires once during construction, and onRequest may replace a request before it is sent.
 * onResponse sees each result, which is returned unchanged.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult

class InterceptableNetworkClient(
    private val listener: InterceptableNetworkListener,
    startDelayMills: Long = 0,
) : KtorNetworkClient(timeoutMills = 1 * 60 * 1_000, startDelayMills = startDelayMills) {

    init {
        listener.onCreate(this)
    }

    override fun makeRequest(networkRequest: NetworkRequest): NetworkResult {
        return super
            .makeRequest(networkRequest = listener.onRequest(networkRequest))
            .also { networkResult -> listener.onResponse(networkResult) }
    }
}
