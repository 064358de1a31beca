/*
 * Stand-in for the city API server, which can't be had: the traffic disruption endpoints (the app's
 * RetrofitDisruptionsApiDescription). Bus lines come from data/city/bus-lines.json, disruptions
 * from data/city/disruptions.json; a disruption names its lines by identifier and gives its
 * publish time and validity period as day offsets from today plus a time, which the server turns
 * into dates. Each device (the x-app-guid header) has its own set of bus-line reminders, empty at
 * first: the app posts the identifiers it wants ({"busLines": [...]}), the server checks that each
 * names a known line, keeps them and answers with the lines, as it does on a GET. An unknown
 * disruption id is a 404 with the error body.
 */
package talvora.stubs.city

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

class DisruptionsEndpoints : EndpointGroup {

    // The app's BusLine and UpdateBusLinesRequestBody, and the data file's form of a disruption.
    private data class BusLine(val identifier: String, val title: String)

    private data class UpdateBusLines(val busLines: List<String>)

    private data class DayTime(val dayOffset: Int, val time: String = "00:00")

    private data class DisruptionData(
        val id: Int,
        val guid: String,
        val title: String,
        val description: String,
        val category: String,
        val published: DayTime,
        val busLines: List<String>,
        val validFrom: DayTime,
        val validUntil: DayTime,
    )

    private val lock = Any()
    private val reminders = HashMap<String, List<String>>()
    private lateinit var busLines: List<BusLine>
    private lateinit var disruptions: List<DisruptionData>

    override fun register(router: Router, data: DataFiles) {
        busLines = data.readList(BUS_LINES_FILE, BusLine::class.java)
        disruptions = data.readList(DISRUPTIONS_FILE, DisruptionData::class.java)
        check(disruptions.map { it.id }.toSet().size == disruptions.size) { "$DISRUPTIONS_FILE: ids must be unique" }
        disruptions.forEach { disruption ->
            val unknown = disruption.busLines.filter { id -> busLines.none { it.identifier == id } }
            check(unknown.isEmpty()) { "$DISRUPTIONS_FILE: disruption ${disruption.id} has unknown bus lines $unknown" }
        }

        router.get("/api/v1.0/traffic/disruption") { Reply.json(disruptions.map(::toJson)) }
        router.get("/api/v1.0/traffic/disruption/{trafficDisruptionId}") { call ->
            val raw = call.pathParam("trafficDisruptionId")
            val id = raw.toIntOrNull() ?: throw ApiFailure.badRequest("disruption id must be a number: $raw")
            Reply.json(toJson(disruptions.firstOrNull { it.id == id } ?: throw ApiFailure.notFound("disruption $id does not exist")))
        }
        router.get("/api/v1.0/traffic/bus-line") { Reply.json(busLines) }
        router.get("/api/v1.0/traffic/disruption/reminder") { call -> Reply.json(linesOf(remindersOf(call.requireDevice()))) }
        router.post("/api/v1.0/traffic/disruption/reminder", ::setReminders)
    }

    /** The bus-line identifiers a device has reminders for, for tests. */
    fun remindersOf(deviceGuid: String): List<String> = synchronized(lock) { reminders[deviceGuid].orEmpty() }

    private fun setReminders(call: ApiCall): Reply {
        val device = call.requireDevice()
        val wanted = call.body<UpdateBusLines>().busLines.distinct()
        val unknown = wanted.filter { id -> busLines.none { it.identifier == id } }
        if (unknown.isNotEmpty()) throw ApiFailure.badRequest("unknown bus lines: ${unknown.joinToString()}")
        synchronized(lock) { reminders[device] = wanted }
        return Reply.json(linesOf(wanted))
    }

    private fun linesOf(identifiers: List<String>) = busLines.filter { it.identifier in identifiers }

    private fun toJson(disruption: DisruptionData): Map<String, Any?> = linkedMapOf(
        "id" to disruption.id,
        "guid" to disruption.guid,
        "title" to disruption.title,
        "description" to disruption.description,
        "category" to disruption.category,
        "publishDate" to Json.format(dateOf(disruption.published)),
        "busLines" to linesOf(disruption.busLines),
        "validityPeriod" to linkedMapOf(
            "from" to Json.format(dateOf(disruption.validFrom)),
            "until" to Json.format(dateOf(disruption.validUntil)),
        ),
    )

    private fun dateOf(rule: DayTime): ZonedDateTime =
        ZonedDateTime.of(LocalDate.now().plusDays(rule.dayOffset.toLong()), LocalTime.parse(rule.time), ZoneId.systemDefault())

    companion object {
        const val BUS_LINES_FILE = "bus-lines.json"
        const val DISRUPTIONS_FILE = "disruptions.json"
    }
}
