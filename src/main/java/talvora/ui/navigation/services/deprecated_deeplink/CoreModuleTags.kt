/*
 * Tag strings that prefix every route and link of a module; DeeplinkService finds providers by
 * these exact values.
 */
package talvora.ui.navigation.services.deprecated_deeplink

object CoreModuleTags {
    const val Event = "events"
    const val News = "news"
    const val Reactions = "interactions"
    const val Contacts = "contacts"
    const val User = "user"
    const val Legal = "legal"
    const val Checklists = "checklists"
    const val Institute = "institute"
}
