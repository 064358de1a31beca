/*
 * Resolves TalvoraTabBanner from Koin on each access. It uses the city's own scope if the city is a
 * KoinScopeComponent, and otherwise the root scope.
 */
package talvora.city.tab_banner

import com.talvora.city.services.TalvoraCity
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

val TalvoraCity.talvoraTabBanner: TalvoraTabBanner @OptIn(KoinInternalApi::class) get() {
    val scope = when (val city = this) {
        is KoinScopeComponent -> city.scope
        else -> getKoin().scopeRegistry.rootScope
    }

    return scope.get<TalvoraTabBanner>()
}
