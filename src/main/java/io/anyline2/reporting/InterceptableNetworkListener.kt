/*
 * Hooks an InterceptableNetworkClient calls at construction, before each request and after each
 * response.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult

interface InterceptableNetworkListener {
    fun onCreate(instance: InterceptableNetworkClient)

    fun onRequest(networkRequest: NetworkRequest): NetworkRequest

    fun onResponse(result: NetworkResult)
}
