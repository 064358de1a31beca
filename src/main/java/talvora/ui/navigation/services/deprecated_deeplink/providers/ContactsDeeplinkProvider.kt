/*
 * Routes and links for the contact screens: a list with an optional filter, a detail by contactId,
 * and create. Only list and detail have applink builders.
 */
package talvora.ui.navigation.services.deprecated_deeplink.providers

import talvora.ui.navigation.services.deprecated_deeplink.CoreModuleTags
import talvora.ui.navigation.services.deprecated_deeplink.DeeplinkProvider

class ContactsDeeplinkProvider(deeplinkScheme: String, applinkScheme: String, moduleTag: String = CoreModuleTags.Contacts) : DeeplinkProvider(deeplinkScheme, applinkScheme, moduleTag) {

    private val _pathList = "list"
    private val _pathDetail = "detail"
    private val _pathCreate = "create"

    /**
     * The companion keys mirror the instance keys; route placeholders and link query keys must
     * stay equal.
     */
    companion object {
        const val keyContactId = "contactId"
        const val keyFilter = "filter"
    }

    val keyContactId = "contactId"
    val keyFilter = "filter"

    fun listRoute(): String =
        getRoute(_pathList, listOf(keyFilter))

    fun listDeeplink(filter: String? = null): String =
        getDeeplink(_pathList, mapOf(keyFilter to filter))

    fun listApplink(filter: String? = null): String =
        getApplink(_pathList, mapOf(keyFilter to filter))

    /**
     * Gives "contacts/detail?contactId={contactId}", which detailDeeplink("7") fills as
     * "<scheme>://contacts/detail?contactId=7".
     */
    fun detailRoute(): String =
        getRoute(_pathDetail, listOf(keyContactId))

    fun detailDeeplink(contactId: String): String =
        getDeeplink(_pathDetail, mapOf(keyContactId to contactId))

    fun detailApplink(contactId: String): String =
        getApplink(_pathDetail, mapOf(keyContactId to contactId))

    fun createRoute(): String =
        getRoute(_pathCreate)

    fun createDeeplink(): String =
        getDeeplink(_pathCreate)
}
