/*
 * Holds a device's model and version strings, sent with each ping.
 */
package talvora.city.sdk.analytics.models

data class DeviceInformation(
    val model: String,
    val version: String
)
