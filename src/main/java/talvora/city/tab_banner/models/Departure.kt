package talvora.city.tab_banner.models

import talvora.mobile.services.models.models.Coordinate
import java.time.ZonedDateTime

/**
 * Represents a departure.
 */
data class Departure(
    /** Describes the stop name. */
    val stopName: String,
    /** Describes the locations (e.g. longitude and latitude). */
    val locations: Coordinate,
    /**  Describes the planned date of this departure. */
    val dateTime: ZonedDateTime,
    /**  Describes the real date of this departure. */
    val dateTimeReal: ZonedDateTime,
    /** Describes the delay. */
    val delay: Int,
    /** Describes the delay status. */
    val delayStatus: DelayStatus,
    /** Describes the direction. */
    val direction: String,
    /** Displays the name. (e.g. "S2") */
    val name: String,
    /** Describes the carrier. */
    val carrier: String,
    /** Describes the number. */
    val number: String,
    /** Train number. */
    val itdNoTrain: String,
    /** Represents the type of transport. */
    val motType: Int,
    /** Stateless value. */
    val stateless: Int,
    /** Platform name. */
    val platformName: String,
    /** Representing the occupancy.
     * May be null. */
    val occupancy: Occupancy?,
    /** Flag if the departure is cancelled. */
    val isAnnulled: Boolean,
    /** Describes the platform.*/
    val platform: String,
    /** Describes the id of the connection. */
    val rideId: String,
    /** Describes the stops of this line (e.g. the driving path). */
    val stops: List<StopSequence>,
    /** List of attributes that help understanding the connection. */
    val hints: List<String>,
)
