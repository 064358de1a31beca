package talvora.mobile.services.models.models

/**
 * API Host with base url (host) and access token.
 */
data class ApiHost(val baseUrl: String, val token: String)
