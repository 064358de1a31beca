package io.anyline2.reporting

import io.anyline2.core.NetworkStatus

/**
 * Status and HTTP code only, passed to NetworkImplementation.onResult.
 */
data class NetworkSimpleResult(
    val networkStatus: NetworkStatus,
    val responseCode: Int,
)
