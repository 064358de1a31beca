package talvora.city.sdk.news.models

/**
 * [Article] category output model.
 */
data class NewsCategoryOutput(
    val id: String,
    val displayName: String
)
