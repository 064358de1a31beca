/*
 * Stand-in for the city API server, which can't be had: the garbage calendar. Streets, waste types
 * and each street's collection rules come from data/city/garbage.json. A rule is either a weekday
 * that comes round every n weeks (week counted from Monday 5 January 1970, collected when that
 * count modulo everyWeeks equals week) or a list of day offsets from today, so the dates are
 * current on any day. Reminders are stored per device (the x-app-guid header): a posted reminder
 * replaces the street's earlier one, and an empty waste-type list means every waste type of the
 * street. The schedule answers, day by day, the collections of the streets the device has
 * reminders for, from today (or the query's from, yyyy-MM-dd) for two months (or up to the query's
 * to, inclusive).
 */
package talvora.stubs.city

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class GarbageEndpoints : EndpointGroup {

    // garbage.json
    private data class WasteTypeData(val id: Int, val title: String)

    private data class CollectionRule(
        val wasteType: Int,
        val weekday: DayOfWeek? = null,
        val everyWeeks: Int = 1,
        val week: Int = 0,
        val dayOffsets: List<Int>? = null,
    )

    private data class StreetData(
        val id: Int,
        val title: String,
        val district: String? = null,
        val city: String? = null,
        val hint: String? = null,
        val collections: List<CollectionRule>,
    )

    private data class GarbageData(val wasteTypes: List<WasteTypeData>, val streets: List<StreetData>)

    // The app's shapes (GarbageStreet, GarbageWasteType, GarbageSchedule, ReminderResponseBody,
    // ReminderRequestBody, GarbageReminder)
    private data class WasteType(val id: Int, val title: String, val pushActive: Boolean)

    private data class Street(
        val id: Int,
        val title: String,
        val district: String?,
        val city: String?,
        val hint: String?,
        val pushActive: Boolean?,
        val wasteTypes: List<WasteType>?,
    )

    private data class Schedule(val day: String, val streets: List<Street>)

    private data class ReminderResponse(
        val remindAtHour: Int,
        val remindDaysBefore: Int,
        val street: Street,
        val wasteTypes: List<WasteType>,
        val pushActive: Boolean?,
    )

    private data class ReminderRequestItem(
        val streetId: Int,
        val remindAtHour: Int,
        val remindDaysBefore: Int,
        val wasteTypes: List<WasteType>,
        val pushActive: Boolean,
    )

    private data class ReminderRequest(val reminders: List<ReminderRequestItem>)

    private data class ReminderItem(val id: String, val remindDaysBefore: Int, val remindTimeslot: Int, val pushEnabled: Boolean)

    private data class Reminder(val id: Int, val date: String, val wasteTypeId: String, val reminders: List<ReminderItem>)

    /** A device's reminder for one street; [wasteTypes] holds a flag for each of its waste types. */
    private data class StoredReminder(
        val remindAtHour: Int,
        val remindDaysBefore: Int,
        val wasteTypes: Map<Int, Boolean>,
        val pushActive: Boolean,
    )

    private val lock = Any()
    private val reminders = HashMap<String, LinkedHashMap<Int, StoredReminder>>()
    private lateinit var wasteTypes: Map<Int, WasteTypeData>
    private lateinit var streets: Map<Int, StreetData>

    override fun register(router: Router, data: DataFiles) {
        val file = data.read<GarbageData>(DATA_FILE, GarbageData::class.java)
        wasteTypes = file.wasteTypes.associateBy { it.id }
        streets = file.streets.associateBy { it.id }
        check(wasteTypes.size == file.wasteTypes.size && streets.size == file.streets.size) { "$DATA_FILE: ids must be unique" }
        file.streets.flatMap { it.collections }.forEach { rule ->
            check(rule.wasteType in wasteTypes) { "$DATA_FILE: unknown waste type ${rule.wasteType}" }
            check((rule.weekday != null) != (rule.dayOffsets != null)) { "$DATA_FILE: a rule has a weekday or dayOffsets" }
            check(rule.everyWeeks >= 1 && rule.week in 0 until rule.everyWeeks) { "$DATA_FILE: bad week rule $rule" }
        }

        router.get("/api/v2.0/garbage/calendar/street") { call ->
            val device = call.deviceGuid
            Reply.json(streets.values.sortedBy { it.title }.map { streetFor(device, it) })
        }
        router.get("/api/v2.0/garbage/calendar/schedule", ::schedule)
        router.get("/api/v2.0/garbage/calendar/reminder") { call ->
            val device = call.requireDevice()
            val mine = synchronized(lock) { reminders[device]?.toList().orEmpty() }
            Reply.json(mine.map { (streetId, reminder) -> reminderResponse(device, streets.getValue(streetId), reminder) })
        }
        router.post("/api/v2.0/garbage/calendar/reminder", ::saveReminders)
        router.delete("/api/v2.0/garbage/calendar/reminder/{streetId}") { call ->
            val device = call.requireDevice()
            val streetId = call.pathParam("streetId").toIntOrNull() ?: throw ApiFailure.badRequest("streetId must be a number")
            synchronized(lock) { reminders[device]?.remove(streetId) }
                ?: throw ApiFailure.notFound("no reminder for street $streetId on device $device")
            Reply.empty()
        }
    }

    // Handlers

    private fun schedule(call: ApiCall): Reply {
        val device = call.requireDevice()
        val today = LocalDate.now(ZONE)
        val from = call.queryParam("from")?.let(::parseDate) ?: today
        val to = call.queryParam("to")?.let(::parseDate) ?: from.plusMonths(2)
        if (to.isBefore(from)) throw ApiFailure.badRequest("to must not be before from")
        val mine = synchronized(lock) { reminders[device]?.keys?.toList().orEmpty() }.map { streets.getValue(it) }
        val days = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.mapNotNull { day ->
            val collected = mine.mapNotNull { street ->
                val types = street.collections.filter { collects(it, day, today) }.map { it.wasteType }.distinct()
                if (types.isEmpty()) null else streetFor(device, street, types)
            }
            if (collected.isEmpty()) null else Schedule(Json.format(day.atStartOfDay(ZONE)), collected)
        }
        return Reply.json(days.toList())
    }

    private fun saveReminders(call: ApiCall): Reply {
        val device = call.requireDevice()
        val body = call.body<ReminderRequest>()
        if (body.reminders.isEmpty()) throw ApiFailure.badRequest("reminders must not be empty")
        val stored = body.reminders.map { item ->
            val street = streets[item.streetId] ?: throw ApiFailure.notFound("street ${item.streetId} does not exist")
            if (item.remindAtHour !in 0..23) throw ApiFailure.badRequest("remindAtHour must be 0 to 23")
            if (item.remindDaysBefore < 0) throw ApiFailure.badRequest("remindDaysBefore must not be negative")
            val own = typesOf(street)
            val foreign = item.wasteTypes.map { it.id }.filter { it !in own }
            if (foreign.isNotEmpty()) throw ApiFailure.badRequest("street ${street.id} has no waste types ${foreign.joinToString()}")
            val flags = own.associateWith { id ->
                if (item.wasteTypes.isEmpty()) true else item.wasteTypes.firstOrNull { it.id == id }?.pushActive ?: false
            }
            street to StoredReminder(item.remindAtHour, item.remindDaysBefore, flags, item.pushActive)
        }
        synchronized(lock) {
            val mine = reminders.getOrPut(device) { LinkedHashMap() }
            stored.forEach { (street, reminder) -> mine[street.id] = reminder }
        }
        val (street, reminder) = stored.first()
        val today = LocalDate.now(ZONE)
        val next = generateSequence(today) { it.plusDays(1) }.take(366)
            .firstOrNull { day -> street.collections.any { collects(it, day, today) } }
        val chosen = reminder.wasteTypes.filterValues { it }.keys
        return Reply.json(
            Reminder(
                id = street.id,
                date = next?.toString() ?: "",
                wasteTypeId = chosen.joinToString(","),
                reminders = chosen.map { id ->
                    ReminderItem("${street.id}-$id", reminder.remindDaysBefore, reminder.remindAtHour, reminder.pushActive)
                },
            )
        )
    }

    // Helpers

    private fun collects(rule: CollectionRule, day: LocalDate, today: LocalDate): Boolean {
        rule.dayOffsets?.let { offsets -> return ChronoUnit.DAYS.between(today, day).toInt() in offsets }
        if (day.dayOfWeek != rule.weekday) return false
        val week = ChronoUnit.WEEKS.between(FIRST_MONDAY, day)
        return Math.floorMod(week, rule.everyWeeks.toLong()) == rule.week.toLong()
    }

    private fun typesOf(street: StreetData): List<Int> = street.collections.map { it.wasteType }.distinct()

    /** The street as the app reads it, with the device's push flags, limited to [types] (all by default). */
    private fun streetFor(device: String?, street: StreetData, types: List<Int> = typesOf(street)): Street {
        val reminder = device?.let { synchronized(lock) { reminders[it]?.get(street.id) } }
        return Street(
            id = street.id,
            title = street.title,
            district = street.district,
            city = street.city,
            hint = street.hint,
            pushActive = reminder?.pushActive,
            wasteTypes = types.map { WasteType(it, wasteTypes.getValue(it).title, reminder?.wasteTypes?.get(it) ?: false) },
        )
    }

    private fun reminderResponse(device: String, street: StreetData, reminder: StoredReminder): ReminderResponse {
        val shown = streetFor(device, street)
        return ReminderResponse(reminder.remindAtHour, reminder.remindDaysBefore, shown, shown.wasteTypes.orEmpty(), reminder.pushActive)
    }

    private fun parseDate(text: String): LocalDate =
        try {
            LocalDate.parse(text)
        } catch (e: Exception) {
            throw ApiFailure.badRequest("not a date (yyyy-MM-dd): $text")
        }

    companion object {
        const val DATA_FILE = "garbage.json"
        private val FIRST_MONDAY: LocalDate = LocalDate.of(1970, 1, 5)
        private val ZONE: ZoneId get() = ZoneId.systemDefault()
    }
}
