/*
 * Gives every TalvoraCity access to the Koin-registered TalvoraGarbage. The lookup uses the
 * component's own scope if it has one, and otherwise Koin's root scope.
 */
package talvora.city.garbage

import com.talvora.city.services.TalvoraCity
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Liefert die Garbage Dienste für die City APIs. Diese Erweiterungsfunktion kann direkt auf einem [TalvoraCity]
 * Objekt aufgerufen werden.
 */
val TalvoraCity.talvoraGarbage: TalvoraGarbage
		@OptIn(KoinInternalApi::class)
		get() {
			// The cast throws a ClassCastException if the TalvoraCity implementation is not a
			// KoinComponent.
			val component = this as KoinComponent
			val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
			return scope.get<TalvoraGarbage>()
		}
