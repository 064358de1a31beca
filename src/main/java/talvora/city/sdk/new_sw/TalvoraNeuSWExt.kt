/*
 * Lets any TalvoraCity fetch the TalvoraNeuSW instance that Koin holds.
 */
package talvora.city.sdk.new_sw

import com.talvora.city.services.TalvoraCity

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

val TalvoraCity.talvoraNeuSW: TalvoraNeuSW
    get() {
        // The cast throws ClassCastException if the TalvoraCity is not a KoinComponent.
        val component = this as KoinComponent
        // Uses the component's own scope when it has one, otherwise the root scope.
        return if (component is KoinScopeComponent) component.scope.get() else component.getKoin().get()
    }
