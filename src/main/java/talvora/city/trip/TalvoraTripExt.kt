/*
 * Exposes TalvoraTrip as a TalvoraCity property resolved from Koin, using the city's own scope or
 * else the root scope.
 */
package talvora.city.trip

import com.talvora.city.services.TalvoraCity

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

val TalvoraCity.talvoraTrip: TalvoraTrip
    @OptIn(KoinInternalApi::class)
    get() {
        // Throws ClassCastException if the city is not a KoinComponent.
        val koin = this as KoinComponent
        return (if (koin is KoinScopeComponent) koin.scope else koin.getKoin().scopeRegistry.rootScope)
            .get<TalvoraTrip>()
    }
