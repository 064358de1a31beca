/*
 * Adds a property on TalvoraCity that resolves the TalvoraEvents instance through Koin.
 */
package talvora.city.sdk.events

import com.talvora.city.services.TalvoraCity
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

val TalvoraCity.talvoraEvents: TalvoraEvents
    get() {
        // The city must implement KoinComponent or this cast throws; a scoped component resolves
        // from its own scope, otherwise the root scope is used.
        val component = this as KoinComponent
        return if (component is KoinScopeComponent) component.scope.get() else component.getKoin().get()
    }
