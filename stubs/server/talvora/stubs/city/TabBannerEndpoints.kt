/*
 * Stand-in for the city API server, which can't be had: the tab banners (api/v2.0/tab-banner).
 * Banners come from data/city/tab-banners.json, each for one tab with a validity given as day
 * offsets from today (validFromDayOffset from the start of that day, validUntilDayOffset to the end
 * of that day), so the same data gives current, expired and future banners on any date. Only
 * banners valid now are active: a tab's banner is its first active one in the file, a known tab
 * without one is answered with 204 and no body, an unknown tab with 404. The banners' images are
 * the files in data/city/tab-banner, served under /media/tab-banner/ on this server.
 */
package talvora.stubs.city

import java.time.LocalDate
import java.time.ZonedDateTime

class TabBannerEndpoints : EndpointGroup {

    // tab-banners.json: enum values by the API's names, colours as "rgba(r,g,b,a)"
    private data class BannerData(
        val id: Int,
        val tab: String,
        val headline: String,
        val subheadline: String? = null,
        val actionURL: String? = null,
        val image: String? = null,
        val position: String? = null,
        val type: String,
        val alignment: String? = null,
        val backgroundColor: String,
        val titleColor: String,
        val validFromDayOffset: Int,
        val validUntilDayOffset: Int,
    ) {
        fun validFrom(): ZonedDateTime = LocalDate.now().plusDays(validFromDayOffset.toLong()).atStartOfDay(ZONE)

        fun validUntil(): ZonedDateTime = LocalDate.now().plusDays(validUntilDayOffset + 1L).atStartOfDay(ZONE).minusNanos(1_000_000)

        fun isActive(now: ZonedDateTime = ZonedDateTime.now(ZONE)) = !now.isBefore(validFrom()) && !now.isAfter(validUntil())
    }

    private data class TabBannerFile(val tabs: List<String>, val types: List<String>, val banners: List<BannerData>)

    private lateinit var content: TabBannerFile
    private lateinit var images: Map<String, ByteArray>

    override fun register(router: Router, data: DataFiles) {
        content = data.read(BANNERS_FILE, TabBannerFile::class.java)
        content.banners.forEach { banner ->
            check(banner.tab in content.tabs) { "$BANNERS_FILE: banner ${banner.id} has unknown tab ${banner.tab}" }
            check(banner.type in content.types) { "$BANNERS_FILE: banner ${banner.id} has unknown type ${banner.type}" }
            check(banner.position in POSITIONS) { "$BANNERS_FILE: banner ${banner.id} has unknown position ${banner.position}" }
            check(banner.alignment in ALIGNMENTS) { "$BANNERS_FILE: banner ${banner.id} has unknown alignment ${banner.alignment}" }
            listOf(banner.backgroundColor, banner.titleColor).forEach {
                check(RGBA.matches(it)) { "$BANNERS_FILE: banner ${banner.id} has a colour that is not rgba(r,g,b,a): $it" }
            }
        }
        images = content.banners.mapNotNull { it.image }.distinct().associateWith { data.file("$IMAGE_DIR/$it").readBytes() }

        router.get("/api/v2.0/tab-banner") { call -> Reply.json(content.banners.filter { it.isActive() }.map { it.toJson(call) }) }
        router.get("/api/v2.0/tab-banner/types") { Reply.json(content.types) }
        router.get("/api/v2.0/tab-banner/{tab}", ::bannerForTab)
        router.get("/media/tab-banner/{file}", ::image)
    }

    private fun bannerForTab(call: ApiCall): Reply {
        val tab = call.pathParam("tab")
        if (tab !in content.tabs) throw ApiFailure.notFound("tab '$tab' does not exist")
        val banner = content.banners.firstOrNull { it.tab == tab && it.isActive() } ?: return Reply.empty(204)
        return Reply.json(banner.toJson(call))
    }

    private fun image(call: ApiCall): Reply {
        val name = call.pathParam("file")
        val bytes = images[name] ?: throw ApiFailure.notFound("image '$name' does not exist")
        return Reply.bytes(bytes, if (name.endsWith(".png")) "image/png" else "image/jpeg")
    }

    /** The app's Banner, with its image as a URL on the host the app asked. */
    private fun BannerData.toJson(call: ApiCall): Map<String, Any?> = linkedMapOf(
        "id" to id,
        "headline" to headline,
        "subheadline" to subheadline,
        "actionURL" to actionURL,
        "tab" to tab,
        "backgroundImageURL" to image?.let { "http://${call.header("host")}/media/tab-banner/$it" },
        "position" to position,
        "type" to type,
        "alignment" to alignment,
        "backgroundColor" to backgroundColor,
        "titleColor" to titleColor,
        "validFrom" to Json.format(validFrom()),
        "validUntil" to Json.format(validUntil()),
    )

    companion object {
        const val BANNERS_FILE = "tab-banners.json"
        const val IMAGE_DIR = "tab-banner"

        private val ZONE = java.time.ZoneId.systemDefault()
        private val POSITIONS = listOf(null, "top", "bottom")
        private val ALIGNMENTS = listOf(null, "leading", "trailing")
        private val RGBA = Regex("""rgba\(\s*\d{1,3}\s*,\s*\d{1,3}\s*,\s*\d{1,3}\s*,\s*(0|1|0?\.\d+|1\.0+)\s*\)""")
    }
}
