/*
 * Looks up the TalvoraLegal singleton through a TalvoraCity receiver. The receiver must also be a
 * KoinComponent, or the cast fails at runtime.
 */
package talvora.city.sdk.legal

import com.talvora.city.services.TalvoraCity

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

val TalvoraCity.talvoraLegal: TalvoraLegal
    @OptIn(KoinInternalApi::class)
    get() {
        val component = this as KoinComponent
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // Resolves with no qualifier or parameters, so koinTalvoraCitySdkLegal must already be
        // loaded.
        return scope.get<TalvoraLegal>()
    }
