/*
 * Registers one shared TalvoraAnalytics with Koin, built from the container's TalvoraCity.
 */
package talvora.city.sdk.analytics.koin

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.analytics.TalvoraAnalytics
import org.koin.dsl.module

val koinTalvoraCitySdkAnalytics = module {
    single { TalvoraAnalytics(get<TalvoraCity>()) }
}
