/*
 * Acts as a one-argument callback that stores each NetworkSimpleResult it receives in a shared
 * Ref.ObjectRef, so whoever holds that ref can read the result after the call.
 */
package io.anyline2

import io.anyline2.reporting.NetworkSimpleResult
import kotlin.jvm.internal.Ref

private class NetworkResultCapture(private val result: Ref.ObjectRef<NetworkSimpleResult>)
    : Function1<NetworkSimpleResult, Unit> {

    override fun invoke(networkResult: NetworkSimpleResult) {
        // Each call overwrites the previous value, so the ref holds the latest result.
        result.element = networkResult
    }
}
