/*
 * Groups a departure list with optional custom info text and Parameters.
 */
package talvora.city.trip.models

data class DeparturesMonitor(
    val departures: List<Departure>,
    val customInfo: String?,
    val parameters: Parameters
)
