/*
 * Resolves the TalvoraPush instance for a TalvoraCity through Koin, using the city's own scope when
 * it has one and the root scope otherwise.
 */
package talvora.mobile.services.push

import com.talvora.city.services.TalvoraCity
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * This returns the TalvoraPush object instance for the TalvoraCity object.
 */
val TalvoraCity.talvoraPushNotification : TalvoraPush
    @OptIn(KoinInternalApi::class)
    get() {

        // The receiver must implement KoinComponent, or this cast throws ClassCastException before
        // any lookup.
        return when (val cityKoinComponent = this as KoinComponent){
            is KoinScopeComponent -> {
                cityKoinComponent.scope.get<TalvoraPush>()
            }
            else -> {
                // Not a scope component, so the instance is resolved from the root scope
                cityKoinComponent.getKoin().scopeRegistry.rootScope.get<TalvoraPush>()
            }
        }

    }
