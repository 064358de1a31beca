/*
 * Exposes the TalvoraLocation registered in Koin as a property on TalvoraCity, looked up again on
 * every access.
 */
package talvora.city.sdk.location

import com.talvora.city.services.TalvoraCity

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * @see TalvoraLocation
 */
@Suppress("unused")
val TalvoraCity.talvoraLocation: TalvoraLocation
    @OptIn(KoinInternalApi::class)
    get() {
        // Throws ClassCastException unless this TalvoraCity implements KoinComponent.
        val component = this as KoinComponent
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // Koin throws if no TalvoraLocation is registered.
        return scope.get()
    }
