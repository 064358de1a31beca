/*
 * Base type for clients that turn one NetworkRequest into a NetworkResult.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult

abstract class NetworkClientInterface(
    protected val timeoutMills: Long,
    protected val startDelayMills: Long,
) {

    abstract fun makeRequest(networkRequest: NetworkRequest): NetworkResult
}
