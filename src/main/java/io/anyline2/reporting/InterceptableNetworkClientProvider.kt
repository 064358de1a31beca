/*
 * Holds the global, mutable settings for building intercepting clients. Each provideNetworkClient
 * call builds a new client. That client's listener reads redirectToStaging and the hooks from this
 * object when it runs, so later changes reach existing clients. startDelayMills is copied when the
 * client is built. reset restores the defaults.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult
import io.anyline2.di.reporting.NetworkClientProvider
import io.anyline2.util.LogUtil

object InterceptableNetworkClientProvider : NetworkClientProvider {
    var startDelayMills: Long = 0
    var redirectToStaging: Boolean = true
    var onCreate: ((InterceptableNetworkClient) -> Unit)? = null
    var onRequest: ((NetworkRequest) -> NetworkRequest)? = null
    var onResponse: ((NetworkResult) -> Unit)? = null

    override fun provideNetworkClient(): NetworkClientInterface {
        return InterceptableNetworkClient(
            object : InterceptableNetworkListener {
                override fun onCreate(instance: InterceptableNetworkClient) {
                    onCreate?.invoke(instance)
                }

                override fun onRequest(networkRequest: NetworkRequest): NetworkRequest {
                    var request = networkRequest

                    // Every occurrence of the production host text in the URL is rewritten on the
                    // request object itself. The staging host does not contain that text, so a
                    // second pass changes nothing.
                    if (redirectToStaging) {
                        val host = "reporting.vendor.example"
                        val stagingHost = "reporting-staging.vendor.example"

                        LogUtil.d("NetworkImplementation", "request redirected from $host to $stagingHost")
                        request.url = request.url.replace(oldValue = host, newValue = stagingHost)
                    }

                    // Whatever the hook returns is what gets sent. With no hook, the request goes
                    // out as is, redirected or not.
                    return onRequest?.invoke(request) ?: request
                }

                override fun onResponse(result: NetworkResult) {
                    onResponse?.invoke(result)
                }
            },
            startDelayMills = startDelayMills
        )
    }

    fun reset() {
        startDelayMills = 0
        redirectToStaging = true
        onCreate = null
        onRequest = null
        onResponse = null
    }
}
