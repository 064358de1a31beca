/*
 * Builds routes, deeplinks and applinks for the news module's list, detail, create and edit
 * screens by passing fixed paths and parameter names to the DeeplinkProvider helpers. Route
 * methods pass only the parameter names, and link methods pass a map from the same names to
 * values. Detail and edit are both keyed on articleId, list takes an optional filter, and create
 * takes no parameters.
 */
package talvora.ui.navigation.services.deprecated_deeplink.providers

import talvora.ui.navigation.services.deprecated_deeplink.DeeplinkProvider

/**
 * Deeplink provider for "News" feature (news articles).
 */
class NewsDeeplinkProvider(
    deeplinkScheme: String,
    applinkScheme: String,
    moduleTag: String = "news",
) : DeeplinkProvider(
    deeplinkScheme,
    applinkScheme,
    moduleTag,
) {

    // Paths
    private val _pathList = "list"
    private val _pathDetail = "detail"
    private val _pathCreate = "create"
    private val _pathEdit = "edit"

    /**
     * Parameter names shared by the route and link methods below; the companion repeats them as
     * constants, so the strings in both places must stay identical.
     */
    val keyArticleId = "articleId"
    val keyFilter = "filter"

    companion object {
        const val keyArticleId = "articleId"
        const val keyFilter = "filter"
    }

    // List
    fun listRoute() = getRoute(_pathList, listOf(keyFilter))

    /**
     * A null filter, the default, is still placed in the map under its key; getDeeplink decides
     * how it shows in the link.
     */
    fun listDeeplink(filter: String? = null) =
        getDeeplink(_pathList, mapOf(keyFilter to filter))

    fun listApplink(filter: String? = null) =
        getApplink(_pathList, mapOf(keyFilter to filter))

    // Detail
    fun detailRoute() = getRoute(_pathDetail, listOf(keyArticleId))

    fun detailDeeplink(articleId: String) =
        getDeeplink(_pathDetail, mapOf(keyArticleId to articleId))

    fun detailApplink(articleId: String) =
        getApplink(_pathDetail, mapOf(keyArticleId to articleId))

    // Create
    fun createRoute() = getRoute(_pathCreate)

    fun createDeeplink() = getDeeplink(_pathCreate)

    fun createApplink() = getApplink(_pathCreate)

    // Edit
    fun editRoute() = getRoute(_pathEdit, listOf(keyArticleId))

    fun editDeeplink(articleId: String) =
        getDeeplink(_pathEdit, mapOf(keyArticleId to articleId))

    fun editApplink(articleId: String) =
        getApplink(_pathEdit, mapOf(keyArticleId to articleId))

}
