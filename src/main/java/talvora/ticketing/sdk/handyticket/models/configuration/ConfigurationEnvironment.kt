package talvora.ticketing.sdk.handyticket.models.configuration

/**
 * The environment you want to connect to
 */
enum class ConfigurationEnvironment {
    /**
     * The hand!ticket beta environment
     */
    BETA,

    /**
     * The hand!ticket live environment
     */
    LIVE
}
