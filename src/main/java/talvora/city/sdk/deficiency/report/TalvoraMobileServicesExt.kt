/*
 * Lets callers reach the Koin-registered TalvoraDeficiencyReport directly from a TalvoraCity.
 */
package talvora.city.sdk.deficiency.report

import com.talvora.city.services.TalvoraCity
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
val TalvoraCity.talvoraDeficiencyReport: TalvoraDeficiencyReport
    get() {
        // The cast throws ClassCastException unless the TalvoraCity implementation also implements
        // KoinComponent.
        val component = this as KoinComponent
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return if (component is KoinScopeComponent) {
            component.scope.get<TalvoraDeficiencyReport>()
        } else {
            component.getKoin().scopeRegistry.rootScope.get<TalvoraDeficiencyReport>()
        }
    }
