package talvora.libs.networking.core

/**
 * Exposes a service's config and custom header factories, both as strings.
 */
interface NetworkService {
    val config: String
    val customHeaderFactories: String
}
