package talvora.ticketing.sdk.handyticket.models.configuration

/**
 * The credentials used to authenticate actions along side your SDK usage.
 * They define the environment you want to interact with and also your client.
 *
 * @param apiKey The api key you got with the client creation.
 * @param clientId The client id from the client you used to create the api key.
 * @param environment The environment you want to connect to.
 * @param apiHost The ticket backend's address to use instead of the environment's, or null.
 * @param refreshTokenHost The token-refresh host's address to use instead of the environment's, or null.
 */
data class ConfigurationCredentials(
    val apiKey: String,
    val clientId: String,
    val environment: ConfigurationEnvironment,
    val apiHost: String? = null,
    val refreshTokenHost: String? = null,
)
