package talvora.city.sdk.news.models

/**
 * [Article] source output model
 */
data class NewsSourceOutput(
    val id: String,
    val name: String,
    val imageUrl: String
)
