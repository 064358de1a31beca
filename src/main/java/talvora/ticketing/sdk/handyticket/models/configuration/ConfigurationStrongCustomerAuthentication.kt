package talvora.ticketing.sdk.handyticket.models.configuration

/**
 * The urls used during the strong customer authentication.
 *
 * @param urlRedirects The url redirects with different actions.
 */
data class ConfigurationStrongCustomerAuthentication(val urlRedirects: ConfigurationUrlRedirects)
