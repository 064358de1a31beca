/*
 * Immutable value pairing an identifier with a title, compared by both fields.
 */
package talvora.city.sdk.disruptions.models

data class BusLine(val identifier: String, val title: String)
