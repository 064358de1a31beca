/*
 * Stand-in for the city API server, which can't be had: the places endpoints (the app's
 * RetrofitLocationApiDescription). The places come from data/city/places.json, each written as
 * the app's model of its category (LocationPoi, LocationParking, LocationScooter,
 * LocationCarsharing), and from the stops of data/city/trip-timetable.json (LocationBusStop,
 * category transportStop, so their departures are the trip endpoints'). Whether a place is open
 * is worked out from its opening hours at the time of the request, in the data's time zone; live
 * buses (LocationBusLive, category liveLocation) drive their route there and back, one leg every
 * secondsPerLeg, so their position moves from one request to the next.
 * - GET /api/v1.0/location: every place in its short form (LocationShort).
 * - POST /api/v1.0/location {category}: the places of that category in full.
 * - GET /api/v1.0/location/{identifier}: one place in full; an unknown one is a 404.
 * - POST /api/v1.0/location/search: the places whose title holds the search term, in their short
 *   form. The places SDK names the categories to search in (categories, none for all); the trip
 *   SDK's stop finder asks with category "all", which finds stops only, or one category. With a
 *   coordinate and a radius (metres) only places that near are found.
 */
package talvora.stubs.city

import java.time.DayOfWeek
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class PlacesEndpoints : EndpointGroup {

    private lateinit var zone: ZoneId
    private lateinit var places: List<Map<String, Any?>>
    private lateinit var stops: List<Map<String, Any?>>
    private lateinit var liveBuses: List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    override fun register(router: Router, data: DataFiles) {
        val file = data.obj(PLACES_FILE)
        zone = ZoneId.of(file["timeZone"] as String)
        places = file["places"] as List<Map<String, Any?>>
        liveBuses = file["liveBuses"] as List<Map<String, Any?>>
        val codes = file["municipalityCodes"] as Map<String, Any?>
        stops = (data.obj(TIMETABLE_FILE)["stops"] as List<Map<String, Any?>>).map { stop ->
            mapOf(
                "identifier" to stop["id"],
                "title" to stop["name"],
                "subtitle" to stop["place"],
                "coordinate" to mapOf("latitude" to stop["latitude"], "longitude" to stop["longitude"]),
                "category" to STOP_CATEGORY,
                "distanceInKm" to null,
                "locationColor" to null,
                "place" to mapOf("id" to stop["id"], "name" to stop["name"], "omc" to codes[stop["place"]]),
            )
        }
        val ids = (places + stops).map { it["identifier"] } + liveBuses.map { it["id"] }
        check(ids.size == ids.toSet().size) { "$PLACES_FILE: place identifiers must be unique" }
        liveBuses.forEach { bus -> check((bus["route"] as List<*>).size >= 2) { "$PLACES_FILE: live bus ${bus["id"]} needs a route of two points or more" } }

        router.get("/api/v1.0/location") { Reply.json(all(now()).map(::short)) }
        router.post("/api/v1.0/location") { call ->
            val category = call.jsonObject()["category"] as? String ?: throw ApiFailure.badRequest("category is missing")
            Reply.json(all(now()).filter { it["category"] == category })
        }
        router.get("/api/v1.0/location/{identifier}") { call ->
            val id = call.pathParam("identifier")
            Reply.json(all(now()).firstOrNull { idOf(it) == id } ?: throw ApiFailure.notFound("location '$id' does not exist"))
        }
        router.post("/api/v1.0/location/search", ::search)
    }

    private fun search(call: ApiCall): Reply {
        val body = call.jsonObject()
        val term = (body["searchTerm"] as? String)?.trim().orEmpty()
        if (term.isEmpty()) return Reply.json(emptyList<Any>())
        val categories: Set<String>? = when {
            body.containsKey("categories") -> (body["categories"] as? List<*>)?.map { it.toString() }?.toSet()?.takeIf { it.isNotEmpty() }
            body["category"] == null || body["category"] == "all" -> setOf(STOP_CATEGORY)
            else -> setOf(body["category"].toString())
        }
        val centre = coordinateOf(body["coordinate"])
        val radius = (body["radius"] as? Number)?.toDouble()
        val found = all(now())
            .filter { categories == null || it["category"] in categories }
            .filter { (it["title"] as String).contains(term, ignoreCase = true) }
            .filter { centre == null || radius == null || distance(centre, coordinateOf(it["coordinate"])!!) <= radius }
        return Reply.json(found.map(::short))
    }

    // Places as the app reads them

    private fun now(): ZonedDateTime = ZonedDateTime.now(zone)

    private fun all(now: ZonedDateTime): List<Map<String, Any?>> =
        places.map { withOpeningState(it, now) } + stops + liveBuses.map { liveBus(it, now) }

    /** A live bus answers with "id" for its place's identifier (its own "identifier" is the vehicle's). */
    private fun idOf(place: Map<String, Any?>): Any? = if (place["category"] == LIVE_CATEGORY) place["id"] else place["identifier"]

    private fun short(place: Map<String, Any?>) = mapOf(
        "identifier" to idOf(place),
        "title" to place["title"],
        "subtitle" to place["subtitle"],
        "coordinate" to place["coordinate"],
        "category" to place["category"],
        "distanceInKm" to null,
        "locationColor" to place["locationColor"],
    )

    private fun withOpeningState(place: Map<String, Any?>, now: ZonedDateTime): Map<String, Any?> {
        val hours = place["openingHours"] as? Map<*, *> ?: return place
        val today = (hours["weekDays"] as? List<*>).orEmpty()
            .map { it as Map<*, *> }
            .firstOrNull { it["weekName"] == WEEKDAY_NAMES[now.dayOfWeek] }
        val open = (today?.get("periods") as? List<*>).orEmpty().any { isWithin(it.toString(), now.toLocalTime()) }
        return place + ("openingHours" to hours + ("isOpen" to open))
    }

    /** A period reads "HH:mm - HH:mm"; an end of 24:00 is the end of the day. */
    private fun isWithin(period: String, time: LocalTime): Boolean {
        val parts = period.split("-").map { it.trim() }
        if (parts.size != 2) return false
        val start = LocalTime.parse(parts[0])
        return !time.isBefore(start) && (parts[1] == "24:00" || time.isBefore(LocalTime.parse(parts[1])))
    }

    private fun liveBus(bus: Map<String, Any?>, now: ZonedDateTime): Map<String, Any?> {
        val route = (bus["route"] as List<*>).map { point -> (point as List<*>).map { (it as Number).toDouble() } }
        val legSeconds = (bus["secondsPerLeg"] as Number).toLong()
        // there and back: legs 0 until n-1 forwards, then the same legs backwards
        val legs = 2 * (route.size - 1)
        val seconds = now.toEpochSecond()
        val leg = ((seconds / legSeconds) % legs).toInt()
        val fraction = (seconds % legSeconds).toDouble() / legSeconds
        val (from, to) = if (leg < route.size - 1) route[leg] to route[leg + 1]
        else route[legs - leg] to route[legs - leg - 1]
        val position = mapOf(
            "latitude" to from[0] + (to[0] - from[0]) * fraction,
            "longitude" to from[1] + (to[1] - from[1]) * fraction,
        )
        return bus - "route" - "secondsPerLeg" + mapOf(
            "coordinate" to position,
            "category" to LIVE_CATEGORY,
            "distanceInKm" to null,
            "locationColor" to bus["locationColor"],
        )
    }

    private fun coordinateOf(value: Any?): Pair<Double, Double>? {
        val map = value as? Map<*, *> ?: return null
        val latitude = (map["latitude"] as? Number)?.toDouble() ?: return null
        val longitude = (map["longitude"] as? Number)?.toDouble() ?: return null
        return latitude to longitude
    }

    /** Metres between two points (haversine). */
    private fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        fun rad(d: Double) = d * PI / 180
        val h = sin(rad(b.first - a.first) / 2).pow(2) +
            cos(rad(a.first)) * cos(rad(b.first)) * sin(rad(b.second - a.second) / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(h))
    }

    private companion object {
        const val PLACES_FILE = "places.json"
        const val TIMETABLE_FILE = "trip-timetable.json"
        const val STOP_CATEGORY = "transportStop"
        const val LIVE_CATEGORY = "liveLocation"
        val WEEKDAY_NAMES = mapOf(
            DayOfWeek.MONDAY to "Montag", DayOfWeek.TUESDAY to "Dienstag", DayOfWeek.WEDNESDAY to "Mittwoch",
            DayOfWeek.THURSDAY to "Donnerstag", DayOfWeek.FRIDAY to "Freitag", DayOfWeek.SATURDAY to "Samstag",
            DayOfWeek.SUNDAY to "Sonntag",
        )
    }
}
