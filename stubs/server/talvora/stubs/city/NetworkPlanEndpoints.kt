/*
 * Stand-in for the city API server, which can't be had: the network plans
 * (api/v1.0/traffic/network-plan) from data/city/network-plans.json. A plan marked allWeek is
 * always listed; any other is listed only inside its display window: from startDisplayDay to
 * endDisplayDay (English weekday names) and from startDisplayHour to endDisplayHour (HH:mm), where
 * a missing bound leaves that side open and a range may run past Sunday or midnight. Thumbnails are
 * the files in data/city/network-plan, served under /media/network-plan/ on this server.
 */
package talvora.stubs.city

import java.time.DayOfWeek
import java.time.LocalTime
import java.time.ZonedDateTime

class NetworkPlanEndpoints : EndpointGroup {

    private data class PlanData(
        val id: Int,
        val title: String,
        val description: String? = null,
        val url: String,
        val thumbnail: String,
        val startDisplayDay: String? = null,
        val endDisplayDay: String? = null,
        val startDisplayHour: String? = null,
        val endDisplayHour: String? = null,
        val allWeek: Boolean = false,
        val createdAt: String,
        val updatedAt: String,
    ) {
        fun isShown(now: ZonedDateTime): Boolean {
            if (allWeek) return true
            val day = now.dayOfWeek.value
            val time = now.toLocalTime()
            return within(day, startDisplayDay?.let { dayOf(it).value }, endDisplayDay?.let { dayOf(it).value }) &&
                within(time, startDisplayHour?.let(LocalTime::parse), endDisplayHour?.let(LocalTime::parse))
        }
    }

    private lateinit var plans: List<PlanData>
    private lateinit var images: Map<String, ByteArray>

    override fun register(router: Router, data: DataFiles) {
        plans = data.readList(PLANS_FILE, PlanData::class.java)
        plans.forEach { plan ->
            try {
                listOfNotNull(plan.startDisplayDay, plan.endDisplayDay).forEach { dayOf(it) }
                listOfNotNull(plan.startDisplayHour, plan.endDisplayHour).forEach { LocalTime.parse(it) }
            } catch (e: Exception) {
                throw IllegalStateException("$PLANS_FILE: plan ${plan.id} has a bad display window: ${e.message}")
            }
        }
        images = plans.map { it.thumbnail }.distinct().associateWith { data.file("$IMAGE_DIR/$it").readBytes() }

        router.get("/api/v1.0/traffic/network-plan") { call ->
            val now = ZonedDateTime.now()
            Reply.json(plans.filter { it.isShown(now) }.map { it.toJson(call) })
        }
        router.get("/media/network-plan/{file}") { call ->
            val name = call.pathParam("file")
            Reply.bytes(images[name] ?: throw ApiFailure.notFound("image '$name' does not exist"), "image/png")
        }
    }

    /** The app's NetworkPlanItem, with its thumbnail as a URL on the host the app asked. */
    private fun PlanData.toJson(call: ApiCall): Map<String, Any?> = linkedMapOf(
        "id" to id,
        "title" to title,
        "description" to description,
        "url" to url,
        "thumbnailUrl" to "http://${call.header("host")}/media/network-plan/$thumbnail",
        "startDisplayDay" to startDisplayDay,
        "endDisplayDay" to endDisplayDay,
        "startDisplayHour" to startDisplayHour,
        "endDisplayHour" to endDisplayHour,
        "createdAt" to createdAt,
        "updatedAt" to updatedAt,
        "allWeek" to allWeek,
    )

    companion object {
        const val PLANS_FILE = "network-plans.json"
        const val IMAGE_DIR = "network-plan"

        private fun dayOf(name: String): DayOfWeek = DayOfWeek.valueOf(name.uppercase())

        /** Whether [value] lies in [from]..[to], a range that wraps when [to] is before [from]. */
        private fun <T : Comparable<T>> within(value: T, from: T?, to: T?): Boolean = when {
            from == null && to == null -> true
            from == null -> value <= to!!
            to == null -> value >= from
            from <= to -> value in from..to
            else -> value >= from || value <= to
        }
    }
}
