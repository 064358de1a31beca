/*
 * Declares the HandyTicketConfiguration the ticket shop's Koin module needs, with its values from
 * the settings in the string resources (handyticket_*): kvpId, API key, client id, environment
 * (LIVE or anything else for BETA), the Google Pay switch, and the ticket backend and
 * token-refresh hosts, which point at this machine. Meant to move into the app's own Koin module.
 */
package talvora.ticketing.module.handyticket.koin

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import talvora.ticketing.module.handyticket.HandyTicketConfiguration
import talvora.ticketing.module.handyticket.HandyTicketCredentialsEnvironment
import talvora.ticketing.module.handyticket.R

val handyTicketConfigurationKoinModule: Module = module {
    single {
        val context = androidContext()
        HandyTicketConfiguration(
            kvpId = context.getString(R.string.handyticket_kvp_id).toInt(),
            apiKey = context.getString(R.string.handyticket_api_key),
            clientId = context.getString(R.string.handyticket_client_id),
            environment = if (context.getString(R.string.handyticket_environment) == "LIVE") {
                HandyTicketCredentialsEnvironment.LIVE
            } else {
                HandyTicketCredentialsEnvironment.BETA
            },
            isGooglePayEnabled = context.getString(R.string.handyticket_google_pay_enabled).toBoolean(),
            apiHost = context.getString(R.string.handyticket_api_host),
            refreshTokenHost = context.getString(R.string.handyticket_refresh_token_host),
        )
    }
}
