/*
 * Adds a talvoraTrip property to TalvoraCity that looks up TalvoraTrip in Koin on every access. It
 * uses the city's own scope when available; whether callers share one instance depends on the Koin
 * declaration.
 */
package talvora.city.tab_banner

import com.talvora.city.services.TalvoraCity
import org.koin.core.component.KoinScopeComponent

val TalvoraCity.talvoraTrip: TalvoraTrip get() {
    val scope = when (val city = this) {
        is KoinScopeComponent -> city.scope
        else -> getKoin().scopeRegistry.rootScope
    }

    return scope.get<TalvoraTrip>()
}
