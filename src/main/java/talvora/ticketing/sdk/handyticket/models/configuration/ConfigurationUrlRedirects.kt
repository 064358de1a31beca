package talvora.ticketing.sdk.handyticket.models.configuration

/**
 * The urls used during the strong customer authentication.
 *
 * @param successUrl The url that will be called after successful authentication.
 * @param cancelUrl The url that will be called when authentication fails or is aborted.
 */
data class ConfigurationUrlRedirects(val successUrl: String, val cancelUrl: String)
