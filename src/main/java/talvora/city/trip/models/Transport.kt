/*
 * Describes the vehicle or line serving a trip, with its identifiers, product, type, destination,
 * carrier, network and direction, none of them nullable.
 */
package talvora.city.trip.models

/**
 * Equality and copy cover every field, so two Transports are equal only when all twelve values
 * match.
 */
data class Transport(val name: String,
                     val number: String,
                     val product: String,
                     val type: DirectionsType,
                     val description: String,
                     val destinationID: String,
                     val destination: String,
                     val carrier: String,
                     val network: String,
                     val stateless: String,
                     val direction: String,
                     val line: String)
