/*
 * The app configuration SDK of a TalvoraCity: its AppConfigService keeps the server's colours and
 * images and the dark-mode choice, and drops them again on logout.
 */
package talvora.mobile.platform.sdk.app_configuration

import com.talvora.city.services.TalvoraCity
import com.talvora.city.services.globalEvent.GlobalEventService
import talvora.mobile.platform.sdk.app_configuration.services.AppConfigService
import talvora.mobile.platform.sdk.app_configuration.services.api.AppConfigApiService

class TalvoraAppConfiguration(
    val city: TalvoraCity,
    globalEventService: GlobalEventService,
    apiService: AppConfigApiService,
) {
    val appConfigService = AppConfigService(apiService, globalEventService)
}
