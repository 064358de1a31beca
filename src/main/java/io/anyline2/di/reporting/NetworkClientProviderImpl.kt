/*
 * Returns a network client, preferring one injected through setInstance. Otherwise it builds a new
 * KtorNetworkClient with arguments 30000 and 0 on every call.
 */
package io.anyline2.di.reporting

import io.anyline2.reporting.KtorNetworkClient
import io.anyline2.reporting.NetworkClientInterface

/**
 * Implementation provider class for a {@link NetworkClientInterface}
 */
class NetworkClientProviderImpl : NetworkClientProvider {

    private var networkClient: NetworkClientInterface? = null

    override fun provideNetworkClient(): NetworkClientInterface {
        return this.networkClient ?: KtorNetworkClient(30000, 0)
    }

    internal fun setInstance(networkClient: NetworkClientInterface) {
        this.networkClient = networkClient
    }
}
