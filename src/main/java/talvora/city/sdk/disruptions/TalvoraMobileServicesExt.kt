/*
 * Gives every TalvoraCity a talvoraDisruptions property that looks up TalvoraDisruptions from Koin
 * each time it is read, so that type must be registered, for example by
 * koinTalvoraCitySdkDisruptions.
 */
package talvora.city.sdk.disruptions

import com.talvora.city.services.TalvoraCity
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * An entry point to the d.velop disruptions services
 */
val TalvoraCity.talvoraDisruptions: TalvoraDisruptions
    get() {
        // The cast throws ClassCastException when the TalvoraCity implementation is not a
        // KoinComponent.
        val component = this as KoinComponent
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return if (component is KoinScopeComponent) component.scope.get()
        else component.getKoin().get()
    }
