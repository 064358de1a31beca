/*
 * Routes and links for the checklist screens (list, detail, create and edit) under the checklists
 * tag. For each screen, a route template goes into the nav graph, and the deeplink and applink
 * builders use the same query keys as its placeholders, so an argument read by key finds its
 * value.
 */
package talvora.ui.navigation.services.deprecated_deeplink.providers

import talvora.ui.navigation.services.deprecated_deeplink.CoreModuleTags
import talvora.ui.navigation.services.deprecated_deeplink.DeeplinkProvider

class ChecklistsDeeplinkProvider(deeplinkScheme: String, applinkScheme: String, moduleTag: String = CoreModuleTags.Checklists) : DeeplinkProvider(deeplinkScheme, applinkScheme, moduleTag) {

    private val _pathList = "list"
    private val _pathDetail = "detail"
    private val _pathCreate = "create"
    private val _pathEdit = "edit"

    /**
     * The companion constants repeat the instance keys with equal values, so keys can be read
     * without an instance; changing one set alone would make lookups miss.
     */
    companion object {
        const val keyChecklistId = "checklistId"
        const val keyUserId = "userId"
        const val keyFilter = "filter"
    }

    val keyChecklistId = "checklistId"
    val keyUserId = "userId"
    val keyFilter = "filter"

    /**
     * Both keys are optional in links. For example, listDeeplink(userId = "u1") gives
     * "<scheme>://checklists/list?userId=u1" and leaves filter out.
     */
    fun listRoute(): String =
        getRoute(_pathList, listOf(keyFilter, keyUserId))

    fun listDeeplink(userId: String? = null, filter: String? = null): String =
        getDeeplink(_pathList, mapOf(keyUserId to userId, keyFilter to filter))

    fun listApplink(userId: String? = null, filter: String? = null): String =
        getApplink(_pathList, mapOf(keyUserId to userId, keyFilter to filter))

    fun detailRoute(): String =
        getRoute(_pathDetail, listOf(keyChecklistId))

    fun detailDeeplink(checklistId: String): String =
        getDeeplink(_pathDetail, mapOf(keyChecklistId to checklistId))

    fun detailApplink(checklistId: String): String =
        getApplink(_pathDetail, mapOf(keyChecklistId to checklistId))

    /**
     * Create takes no arguments, so its route is just "checklists/create".
     */
    fun createRoute(): String =
        getRoute(_pathCreate)

    fun createDeeplink(): String =
        getDeeplink(_pathCreate)

    fun createApplink(): String =
        getApplink(_pathCreate)

    fun editRoute(): String =
        getRoute(_pathEdit, listOf(keyChecklistId))

    fun editDeeplink(checklistId: String): String =
        getDeeplink(_pathEdit, mapOf(keyChecklistId to checklistId))

    fun editApplink(checklistId: String): String =
        getApplink(_pathEdit, mapOf(keyChecklistId to checklistId))
}
