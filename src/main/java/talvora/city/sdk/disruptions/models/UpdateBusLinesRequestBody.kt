/*
 * Request body holding bus lines as plain strings, not BusLine objects.
 */
package talvora.city.sdk.disruptions.models

data class UpdateBusLinesRequestBody(val busLines: List<String>)
