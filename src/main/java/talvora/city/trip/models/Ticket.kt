/*
 * Describes one fare option whose id, displayName and price may each be null.
 */
package talvora.city.trip.models

data class Ticket(val id: String?, val displayName: String?, val price: String?)
