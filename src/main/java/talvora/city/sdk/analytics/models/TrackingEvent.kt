/*
 * Describes one tracked action; module and parameters default to null when omitted.
 */
package talvora.city.sdk.analytics.models

data class TrackingEvent(
    val module: String? = null,
    val action: TrackingType,
    val parameters: Map<String, String>? = null
)
