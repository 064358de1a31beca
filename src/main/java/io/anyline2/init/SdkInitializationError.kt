/*
 * Wraps an initialization failure; isNetworkRelated is true only when an attached network result
 * reports Failure.
 */
package io.anyline2.init

import io.anyline2.core.NetworkStatus
import io.anyline2.reporting.NetworkSimpleResult

data class SdkInitializationError(
    val exception: Exception,
    internal val networkSimpleResult: NetworkSimpleResult? = null
){
    val isNetworkRelated: Boolean
        get() = networkSimpleResult?.networkStatus == NetworkStatus.Failure
}
