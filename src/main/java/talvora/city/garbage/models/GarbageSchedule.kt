package talvora.city.garbage.models

import java.time.ZonedDateTime

/**
 * Diese Klasse beinhaltet mehrere [Strassen][GarbageStreet], welche alle am selben Tag, also beim selben Datum
 * entsorgt werden
 */
data class GarbageSchedule(val day: ZonedDateTime, val streets: List<GarbageStreet>)
