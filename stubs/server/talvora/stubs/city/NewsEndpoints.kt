/*
 * Stand-in for the city API server, which can't be had: the news (api/v2.0/news and its latest
 * articles). Articles come from data/city/news.json, each with its publication time given in hours
 * before now (publishedHoursAgo), so the same data gives fresh and older articles on any date; an
 * article whose time lies ahead is not published yet and is left out. The list holds every
 * published article, "latest" the latestCount most recent ones, both in the file's order, as the
 * app sorts them itself. Sources and categories are named by id in the articles. Header images and
 * source logos are the files in data/city/news, served under /media/news/ on this server.
 */
package talvora.stubs.city

import java.time.ZonedDateTime

class NewsEndpoints : EndpointGroup {

    private data class Source(val id: String, val name: String, val image: String)

    private data class Category(val id: String, val displayName: String)

    private data class ArticleData(
        val id: String,
        val title: String,
        val subtitle: String? = null,
        val link: String? = null,
        val headerImage: String? = null,
        val headerImageAltText: String? = null,
        val publishedHoursAgo: Long,
        val source: String,
        val categories: List<String> = emptyList(),
    ) {
        fun publishedAt(now: ZonedDateTime): ZonedDateTime = now.minusHours(publishedHoursAgo)
    }

    private data class NewsFile(
        val latestCount: Int,
        val sources: List<Source>,
        val categories: List<Category>,
        val articles: List<ArticleData>,
    )

    private lateinit var content: NewsFile
    private lateinit var images: Map<String, ByteArray>

    override fun register(router: Router, data: DataFiles) {
        content = data.read(NEWS_FILE, NewsFile::class.java)
        val sourceIds = content.sources.map { it.id }.toSet()
        val categoryIds = content.categories.map { it.id }.toSet()
        content.articles.forEach { article ->
            check(article.source in sourceIds) { "$NEWS_FILE: article ${article.id} has unknown source ${article.source}" }
            article.categories.forEach {
                check(it in categoryIds) { "$NEWS_FILE: article ${article.id} has unknown category $it" }
            }
        }
        images = (content.articles.mapNotNull { it.headerImage } + content.sources.map { it.image })
            .distinct().associateWith { data.file("$IMAGE_DIR/$it").readBytes() }

        router.get("/api/v2.0/news") { call -> Reply.json(published().map { it.toJson(call) }) }
        router.get("/api/v2.0/news/latest", ::latest)
        router.get("/media/news/{file}", ::image)
    }

    private fun published(now: ZonedDateTime = ZonedDateTime.now()) =
        content.articles.filter { !it.publishedAt(now).isAfter(now) }

    private fun latest(call: ApiCall): Reply {
        val articles = published()
        val newest = articles.sortedBy { it.publishedHoursAgo }.take(content.latestCount).toSet()
        return Reply.json(articles.filter { it in newest }.map { it.toJson(call) })
    }

    private fun image(call: ApiCall): Reply {
        val name = call.pathParam("file")
        val bytes = images[name] ?: throw ApiFailure.notFound("image '$name' does not exist")
        return Reply.bytes(bytes, "image/png")
    }

    private fun media(call: ApiCall, file: String) = "http://${call.header("host")}/media/news/$file"

    /** The app's Article, with its images as URLs on the host the app asked. */
    private fun ArticleData.toJson(call: ApiCall): Map<String, Any?> {
        val source = content.sources.first { it.id == source }
        return linkedMapOf(
            "id" to id,
            "headerImageURL" to headerImage?.let { media(call, it) },
            "headerImageAltText" to headerImageAltText,
            "title" to title,
            "subtitle" to subtitle,
            "link" to link,
            "publishedAt" to Json.format(publishedAt(ZonedDateTime.now())),
            "source" to linkedMapOf("id" to source.id, "name" to source.name, "imageUrl" to media(call, source.image)),
            "categories" to categories.map { id -> content.categories.first { it.id == id } },
        )
    }

    companion object {
        const val NEWS_FILE = "news.json"
        const val IMAGE_DIR = "news"
    }
}
