/*
 * Supplies the HTTP client NetworkImplementation sends the native core's requests with. The
 * factory's instance is NetworkClientProviderImpl unless another provider is installed (e.g.
 * InterceptableNetworkClientProvider).
 */
package io.anyline2.di.reporting

import io.anyline2.reporting.NetworkClientInterface

interface NetworkClientProvider {
    fun provideNetworkClient(): NetworkClientInterface

    object Factory {
        @JvmStatic
        var instance: NetworkClientProvider = NetworkClientProviderImpl()
    }
}
