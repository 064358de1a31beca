/*
 * Stand-in for the city API server, which can't be had: the static legal pages
 * (api/v2.0/components/static-page/{type}). Each page is an HTML file in data/city/legal named
 * after its type (privacyApp.html, imprint.html, ...) and is answered as text/html; a type with no
 * page is a 404 with the API's error body.
 */
package talvora.stubs.city

class LegalEndpoints : EndpointGroup {

    private lateinit var pages: Map<String, String>

    override fun register(router: Router, data: DataFiles) {
        val files = java.io.File(data.dir, PAGE_DIR).listFiles { file -> file.name.endsWith(".html") }
        check(!files.isNullOrEmpty()) { "city API data folder $PAGE_DIR holds no .html pages" }
        pages = files.associate { it.name.removeSuffix(".html") to it.readText() }

        router.get("/api/v2.0/components/static-page/{type}") { call ->
            val type = call.pathParam("type")
            Reply(200, pages[type] ?: throw ApiFailure.notFound("static page '$type' does not exist"), HTML_TYPE)
        }
    }

    companion object {
        const val PAGE_DIR = "legal"
        const val HTML_TYPE = "text/html; charset=utf-8"
    }
}
