/*
 * Resolves TalvoraAnalytics through Koin; the cast throws unless the city implements KoinComponent.
 */
package talvora.city.sdk.analytics

import com.talvora.city.services.TalvoraCity

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

inline val TalvoraCity.talvoraAnalytics: TalvoraAnalytics
    get() = (this as KoinComponent).get()
