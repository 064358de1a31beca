/*
 * Hands out the network interface through which the native core talks to its servers (the
 * licence check, asset updates, reporting): a NetworkImplementation, which sends each request
 * with the installed NetworkClientProvider's client.
 */
package io.anyline2.di.reporting

import io.anyline2.reporting.NetworkImplementation

internal object NetworkInterfaceProvider {

    fun provideNetworkInterface(): NetworkImplementation = NetworkImplementation()

    /** Runs [block] with a new network interface and returns its result. */
    inline fun <T> withNetworkInterface(block: (NetworkImplementation) -> T): T =
        block(provideNetworkInterface())
}
