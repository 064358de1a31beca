/*
 * Stand-in for the city API server, which can't be had: the trip endpoints, answered from the
 * timetable in data/city/trip-timetable.json (stops with coordinates and fare zones, lines that run
 * both ways every n minutes between a first and a last start, every day, in the city's time zone,
 * and tickets by zones).
 * - POST /api/v1.0/trip/search: with origin and destination (a stop id, else the stop nearest the
 *   coordinate) the first trips departing at or after the asked time, or the last arriving by it
 *   ("arrival"): direct rides and rides with one change (at least changeMinutes), each with the
 *   cheapest ticket whose zones cover its stops. Only lines of the transport types in
 *   settings.preferredTransportType.includedTypes are ridden (all when the list is missing). The
 *   answer's parameters name a session; a body with sessionID and command tripNext / tripPrev
 *   pages on from the trips last shown there, with the same types.
 * - POST /api/v1.0/departure: the departures within departureWindowMinutes after the asked time
 *   at the stop named by identifier, or at every stop within nearbyMeters of the coordinate, each
 *   with its ride's stop sequence.
 * An unknown stop id or session is a 404 with the API's error body. The stop search the trip SDK
 * makes (POST /api/v1.0/location/search) is answered by PlacesEndpoints, whose places include
 * these stops.
 */
package talvora.stubs.city

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.util.UUID
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class TripEndpoints : EndpointGroup {

    // trip-timetable.json
    private data class StopData(val id: String, val name: String, val place: String, val latitude: Double, val longitude: Double, val zone: String)
    private data class LineStop(val stop: String, val minute: Int)
    private data class LineData(
        val id: String, val name: String, val number: String, val product: String, val type: String, val transportType: String, val motType: Int,
        val carrier: String, val network: String, val stops: List<LineStop>, val first: String, val last: String, val everyMinutes: Int,
    )
    private data class TicketData(val id: String, val displayName: String, val price: String, val zones: List<String>)
    private data class Timetable(
        val timeZone: String, val changeMinutes: Int, val nearbyMeters: Int, val departureWindowMinutes: Int,
        val stops: List<StopData>, val lines: List<LineData>, val tickets: List<TicketData>,
    )

    // Answer shapes, by the app's property names (talvora.city.trip.models)
    private data class Coordinate(val latitude: Double, val longitude: Double)
    private data class SingleStop(
        val name: String, val nameWO: String?, val place: String, val platformName: String?, val platform: String?,
        val arrivalDate: String?, val arrivalDateReal: String?, val arrivalDelay: Int?, val arrivalDelayStatus: String,
        val departureDate: String?, val departureDateReal: String?, val departureDelay: Int?, val departureDelayStatus: String?,
        val location: Coordinate?,
    )
    private data class Transport(
        val name: String, val number: String, val product: String, val type: String, val description: String, val destinationID: String,
        val destination: String, val carrier: String, val network: String, val stateless: String, val direction: String, val line: String,
    )
    private data class PartialRoutePoint(val name: String, val nameWo: String?, val place: String, val usage: String, val platformName: String, val dateTime: String, val dateTimeReal: String)
    private data class Route(
        val duration: Float?, val delayMinutes: Long?, val delayMinutesArrival: Long?, val path: List<Coordinate>?, val hints: List<Any>?,
        val information: List<Any>?, val disruptions: List<Any>?, val interchange: Any?, val transport: Transport, val stops: List<SingleStop>,
        val departureTime: String, val departureTimeReal: String?, val arrivalTime: String, val arrivalTimeReal: String?, val points: List<PartialRoutePoint>,
    )
    private data class Ticket(val id: String?, val displayName: String?, val price: String?)
    private data class Trip(
        val duration: String, val startDate: String, val endDate: String, val interchange: Int, val partialRoutes: List<Route>,
        val ticketsAvailable: Boolean?, val tickets: List<Ticket>?, val uuid: String?, val isAnnulled: Boolean?,
    )
    private data class Parameters(val serverID: String, val requestID: String, val sessionID: String, val tripServerString: String, val calcTime: String)
    private data class TripResponse(val trips: List<Trip>?, val customInfo: String?, val informations: List<Any>?, val parameters: Parameters)
    private data class Departure(
        val stopName: String, val locations: Coordinate, val dateTime: String, val dateTimeReal: String?, val delay: Int, val delayStatus: String,
        val direction: String, val name: String, val carrier: String, val number: String, val itdNoTrain: String?, val motType: Int,
        val stateless: Int, val platformName: String?, val occupancy: String?, val isAnnulled: Boolean, val platform: String,
        val rideId: String?, val stops: List<SingleStop>, val hints: List<String>?,
    )
    private data class DeparturesMonitor(val departures: List<Departure>, val customInfo: String?, val parameters: Parameters)

    /** One run of a line in one direction: its stops with their times. */
    private class Ride(val id: String, val line: LineData, val lineIndex: Int, val calls: List<Pair<StopData, ZonedDateTime>>) {
        val destination: StopData get() = calls.last().first
        fun indexOf(stop: StopData) = calls.indexOfFirst { it.first.id == stop.id }
    }

    /** A leg: a ride from call [from] to call [to]. */
    private class Leg(val ride: Ride, val from: Int, val to: Int) {
        val departure: ZonedDateTime get() = ride.calls[from].second
        val arrival: ZonedDateTime get() = ride.calls[to].second
    }

    private class Connection(val legs: List<Leg>) {
        val departure get() = legs.first().departure
        val arrival get() = legs.last().arrival
    }

    private class Session(val origin: StopData, val destination: StopData, val types: Set<String>?, var first: ZonedDateTime, var last: ZonedDateTime)

    private lateinit var timetable: Timetable
    private lateinit var zone: ZoneId
    private val sessions = HashMap<String, Session>()
    private val lock = Any()

    override fun register(router: Router, data: DataFiles) {
        timetable = data.read(TIMETABLE_FILE, Timetable::class.java)
        zone = ZoneId.of(timetable.timeZone)
        val ids = timetable.stops.map { it.id }.toSet()
        timetable.lines.forEach { line -> line.stops.forEach { check(it.stop in ids) { "$TIMETABLE_FILE: line ${line.id} names unknown stop ${it.stop}" } } }

        router.post("/api/v1.0/trip/search", ::searchTrip)
        router.post("/api/v1.0/departure", ::departures)
    }

    // Handlers

    private fun searchTrip(call: ApiCall): Reply {
        val body = call.jsonObject()
        val sessionId = body["sessionID"] as? String
        return if (sessionId != null) page(sessionId, body["command"] as? String) else newSearch(body)
    }

    private fun newSearch(body: Map<String, Any?>): Reply {
        val origin = placeOf(body["origin"], "origin")
        val destination = placeOf(body["destination"], "destination")
        if (origin.id == destination.id) throw ApiFailure.badRequest("origin and destination are the same stop")
        val time = (body["timeSelection"] as? Map<*, *>) ?: throw ApiFailure.badRequest("timeSelection is missing")
        val at = parseTime(time["dateTime"]).withZoneSameInstant(zone)
        val preferred = (body["settings"] as? Map<*, *>)?.get("preferredTransportType") as? Map<*, *>
        val types = (preferred?.get("includedTypes") as? List<*>)?.map { it.toString() }?.toSet()
        val connections = connections(origin, destination, types, at.toLocalDate())
        val trips = if (time["optionType"] == "arrival") connections.filter { !it.arrival.isAfter(at) }.takeLast(PAGE_SIZE)
        else connections.filter { !it.departure.isBefore(at) }.take(PAGE_SIZE)
        val sessionId = UUID.randomUUID().toString()
        synchronized(lock) {
            sessions[sessionId] = Session(origin, destination, types, trips.firstOrNull()?.departure ?: at, trips.lastOrNull()?.departure ?: at)
        }
        return answer(sessionId, trips)
    }

    private fun page(sessionId: String, command: String?): Reply {
        val session = synchronized(lock) { sessions[sessionId] } ?: throw ApiFailure.notFound("trip session $sessionId does not exist")
        val trips = when (command) {
            "tripNext" -> connections(session.origin, session.destination, session.types, session.last.toLocalDate())
                .filter { it.departure.isAfter(session.last) }.take(PAGE_SIZE)
            "tripPrev" -> connections(session.origin, session.destination, session.types, session.first.toLocalDate())
                .filter { it.departure.isBefore(session.first) }.takeLast(PAGE_SIZE)
            else -> throw ApiFailure.badRequest("unknown command $command")
        }
        if (trips.isNotEmpty()) synchronized(lock) {
            session.first = trips.first().departure
            session.last = trips.last().departure
        }
        return answer(sessionId, trips)
    }

    private fun departures(call: ApiCall): Reply {
        val body = call.jsonObject()
        val identifier = (body["identifier"] as? String)?.takeIf { it.isNotBlank() }
        val stops = if (identifier != null) {
            listOf(stopById(identifier))
        } else {
            val centre = coordinateOf(body["coordinate"]) ?: throw ApiFailure.badRequest("identifier or coordinate is needed")
            timetable.stops.filter { distance(centre, it) <= timetable.nearbyMeters }
        }
        val time = (body["timeSelection"] as? Map<*, *>) ?: throw ApiFailure.badRequest("timeSelection is missing")
        val from = parseTime(time["dateTime"]).withZoneSameInstant(zone)
        val until = from.plusMinutes(timetable.departureWindowMinutes.toLong())
        val rides = ridesAround(from.toLocalDate())
        val departures = stops.flatMap { stop ->
            rides.mapNotNull { ride ->
                val index = ride.indexOf(stop)
                if (index < 0 || index == ride.calls.lastIndex) return@mapNotNull null
                val at = ride.calls[index].second
                if (at.isBefore(from) || at.isAfter(until)) return@mapNotNull null
                Departure(
                    stopName = stop.name, locations = Coordinate(stop.latitude, stop.longitude), dateTime = Json.format(at), dateTimeReal = Json.format(at),
                    delay = 0, delayStatus = "normal", direction = ride.destination.name, name = ride.line.name, carrier = ride.line.carrier,
                    number = ride.line.number, itdNoTrain = null, motType = ride.line.motType, stateless = ride.lineIndex, platformName = null,
                    occupancy = null, isAnnulled = false, platform = "1", rideId = ride.id, stops = ride.calls.indices.map { singleStop(ride, it) }, hints = null,
                ) to at
            }
        }.sortedBy { it.second }.map { it.first }
        return Reply.json(DeparturesMonitor(departures, null, parameters(UUID.randomUUID().toString())))
    }

    // Timetable

    private fun ridesOn(day: LocalDate): List<Ride> = timetable.lines.flatMapIndexed { lineIndex, line ->
        val first = LocalTime.parse(line.first)
        val last = LocalTime.parse(line.last)
        val starts = generateSequence(first) { it.plusMinutes(line.everyMinutes.toLong()) }
            .takeWhile { !it.isAfter(last) && !it.isBefore(first) }.toList()
        val forward = line.stops
        val span = forward.last().minute
        val backward = forward.reversed().map { LineStop(it.stop, span - it.minute) }
        listOf(forward to "h", backward to "r").flatMap { (calls, direction) ->
            starts.map { start ->
                val startAt = ZonedDateTime.of(day, start, zone)
                Ride(
                    "${line.id}:$direction:$day:$start", line, lineIndex,
                    calls.map { stopById(it.stop) to startAt.plusMinutes(it.minute.toLong()) },
                )
            }
        }
    }

    private fun ridesAround(day: LocalDate) = ridesOn(day.minusDays(1)) + ridesOn(day) + ridesOn(day.plusDays(1))

    /**
     * Direct and one-change connections on the days around [day] with lines of the given transport
     * [types] (any when null), by departure, then arrival.
     */
    private fun connections(origin: StopData, destination: StopData, types: Set<String>?, day: LocalDate): List<Connection> {
        val rides = ridesAround(day).filter { types == null || it.line.transportType in types }
        val found = mutableListOf<Connection>()
        for (ride in rides) {
            val from = ride.indexOf(origin)
            if (from < 0) continue
            val to = ride.indexOf(destination)
            if (to > from) {
                found += Connection(listOf(Leg(ride, from, to)))
                continue
            }
            // one change at a later stop of this ride, onto the first ride of another line or
            // direction that reaches the destination
            for (change in from + 1..ride.calls.lastIndex) {
                val (stop, arrival) = ride.calls[change]
                val next = rides
                    .filter { it.line.id != ride.line.id }
                    .mapNotNull { other ->
                        val on = other.indexOf(stop)
                        val off = other.indexOf(destination)
                        if (on < 0 || off <= on) null
                        else if (other.calls[on].second.isBefore(arrival.plusMinutes(timetable.changeMinutes.toLong()))) null
                        else Leg(other, on, off)
                    }
                    .minByOrNull { it.departure }
                    ?: continue
                found += Connection(listOf(Leg(ride, from, change), next))
            }
        }
        // per departure only the earliest arrival, and of equal arrivals the one with fewer legs
        return found.groupBy { it.departure }.values
            .map { same -> same.minWith(compareBy<Connection>({ it.arrival }, { it.legs.size })) }
            .filter { candidate -> found.none { it.departure.isAfter(candidate.departure) && !it.arrival.isAfter(candidate.arrival) } }
            .sortedWith(compareBy({ it.departure }, { it.arrival }))
    }

    // Answers

    private fun answer(sessionId: String, connections: List<Connection>) =
        Reply.json(TripResponse(connections.map(::trip), null, null, parameters(sessionId)))

    private fun parameters(sessionId: String) = Parameters(
        serverID = "stand-in", requestID = UUID.randomUUID().toString(), sessionID = sessionId,
        tripServerString = "stand-in:$sessionId", calcTime = "0",
    )

    private fun trip(connection: Connection): Trip {
        val zones = connection.legs.flatMap { leg -> (leg.from..leg.to).map { leg.ride.calls[it].first.zone } }.toSet()
        val ticket = timetable.tickets.filter { it.zones.containsAll(zones) }.minByOrNull { it.zones.size }
        return Trip(
            duration = java.time.Duration.between(connection.departure, connection.arrival).toMinutes().toString(),
            startDate = Json.format(connection.departure),
            endDate = Json.format(connection.arrival),
            interchange = connection.legs.size - 1,
            partialRoutes = connection.legs.map(::route),
            ticketsAvailable = ticket != null,
            tickets = listOfNotNull(ticket?.let { Ticket(it.id, it.displayName, it.price) }),
            uuid = UUID.nameUUIDFromBytes(connection.legs.joinToString { "${it.ride.id}/${it.from}/${it.to}" }.toByteArray()).toString(),
            isAnnulled = false,
        )
    }

    private fun route(leg: Leg): Route {
        val line = leg.ride.line
        val calls = (leg.from..leg.to).map { leg.ride.calls[it] }
        val first = calls.first()
        val last = calls.last()
        val destination = leg.ride.destination
        return Route(
            duration = java.time.Duration.between(leg.departure, leg.arrival).toMinutes().toFloat(),
            delayMinutes = 0, delayMinutesArrival = 0,
            path = calls.map { Coordinate(it.first.latitude, it.first.longitude) },
            hints = null, information = null, disruptions = null, interchange = null,
            transport = Transport(
                name = line.name, number = line.number, product = line.product, type = line.type,
                description = "${line.name} ${line.number} Richtung ${destination.name}", destinationID = destination.id,
                destination = destination.name, carrier = line.carrier, network = line.network, stateless = leg.ride.id,
                direction = destination.name, line = line.id,
            ),
            stops = (leg.from..leg.to).mapIndexed { i, index -> singleStop(leg.ride, index, first = i == 0, last = index == leg.to) },
            departureTime = Json.format(leg.departure), departureTimeReal = Json.format(leg.departure),
            arrivalTime = Json.format(leg.arrival), arrivalTimeReal = Json.format(leg.arrival),
            points = listOf(
                PartialRoutePoint(first.first.name, null, first.first.place, "departure", "1", Json.format(first.second), Json.format(first.second)),
                PartialRoutePoint(last.first.name, null, last.first.place, "arrival", "1", Json.format(last.second), Json.format(last.second)),
            ),
        )
    }

    /** A call of a ride; the first call of a leg or ride has no arrival, the last no departure. */
    private fun singleStop(ride: Ride, index: Int, first: Boolean = index == 0, last: Boolean = index == ride.calls.lastIndex): SingleStop {
        val (stop, at) = ride.calls[index]
        val time = Json.format(at)
        return SingleStop(
            name = stop.name, nameWO = null, place = stop.place, platformName = null, platform = "1",
            arrivalDate = if (first) null else time, arrivalDateReal = if (first) null else time, arrivalDelay = 0, arrivalDelayStatus = "normal",
            departureDate = if (last) null else time, departureDateReal = if (last) null else time, departureDelay = 0, departureDelayStatus = "normal",
            location = Coordinate(stop.latitude, stop.longitude),
        )
    }

    // Request parts

    private fun stopById(id: String) = timetable.stops.firstOrNull { it.id == id } ?: throw ApiFailure.notFound("stop $id does not exist")

    /** A stop id, or for another place (e.g. the own position) the stop nearest its coordinate. */
    private fun placeOf(value: Any?, name: String): StopData {
        val place = value as? Map<*, *> ?: throw ApiFailure.badRequest("$name is missing")
        val id = place["identifier"] as? String
        timetable.stops.firstOrNull { it.id == id }?.let { return it }
        val coordinate = coordinateOf(place["coordinate"]) ?: throw ApiFailure.notFound("$name $id does not exist")
        return timetable.stops.filter { distance(coordinate, it) <= timetable.nearbyMeters }.minByOrNull { distance(coordinate, it) }
            ?: throw ApiFailure.notFound("no stop within ${timetable.nearbyMeters} m of the $name")
    }

    private fun coordinateOf(value: Any?): Coordinate? {
        val map = value as? Map<*, *> ?: return null
        val latitude = (map["latitude"] as? Number)?.toDouble() ?: return null
        val longitude = (map["longitude"] as? Number)?.toDouble() ?: return null
        return Coordinate(latitude, longitude)
    }

    private fun parseTime(value: Any?): ZonedDateTime {
        val text = value as? String ?: throw ApiFailure.badRequest("dateTime is missing")
        return try {
            Json.parseDateTime(text)
        } catch (e: DateTimeParseException) {
            throw ApiFailure.badRequest("dateTime is not a date-time: $text")
        }
    }

    /** Great-circle distance in metres. */
    private fun distance(a: Coordinate, stop: StopData): Double {
        fun rad(d: Double) = d * PI / 180
        val dLat = rad(stop.latitude - a.latitude)
        val dLng = rad(stop.longitude - a.longitude)
        val h = sin(dLat / 2).pow(2) + cos(rad(a.latitude)) * cos(rad(stop.latitude)) * sin(dLng / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(h))
    }

    companion object {
        const val TIMETABLE_FILE = "trip-timetable.json"
        const val PAGE_SIZE = 4
    }
}
