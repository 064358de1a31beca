/*
 * Adds a `talvoraTraffic` property to the city object, resolved from Koin.
 */
package talvora.city.sdk.traffic

import com.talvora.city.services.TalvoraCity

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

public val TalvoraCity.talvoraTraffic: TalvoraTraffic
  @OptIn(KoinInternalApi::class)
  get() {
    // The city must be a KoinComponent; it uses its own scope if it has one, else the root scope.
    return (this as KoinComponent)
      .let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
      .get()
  }
