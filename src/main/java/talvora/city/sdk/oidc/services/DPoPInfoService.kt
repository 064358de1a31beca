/*
 * Reports the security level of the DPoP key held by OpenIDConnect, or null when its dpop is
 * absent.
 */
package talvora.city.sdk.oidc.services

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.dpop.DPoPKeySecurityLevel

class DPoPInfoService internal constructor(
    private val openIDConnect: OpenIDConnect
) {
    val keySecurityLevel: DPoPKeySecurityLevel?
        get() = openIDConnect.dpop?.getKeySecurityLevel()
}
