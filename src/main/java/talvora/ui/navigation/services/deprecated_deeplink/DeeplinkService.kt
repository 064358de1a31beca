/*
 * Holds one provider for each core module, all built with the same deeplink and applink schemes,
 * and looks a provider up by its tag. Each provider's tag defaults to a CoreModuleTags value, so a
 * lookup by one of those constants finds it.
 */
package talvora.ui.navigation.services.deprecated_deeplink

import talvora.ui.navigation.services.deprecated_deeplink.providers.ChecklistsDeeplinkProvider
import talvora.ui.navigation.services.deprecated_deeplink.providers.ContactsDeeplinkProvider
import talvora.ui.navigation.services.deprecated_deeplink.providers.EventDeeplinkProvider
import talvora.ui.navigation.services.deprecated_deeplink.providers.InstituteDeeplinkProvider
import talvora.ui.navigation.services.deprecated_deeplink.providers.LegalDeeplinkProvider
import talvora.ui.navigation.services.deprecated_deeplink.providers.NewsDeeplinkProvider
import talvora.ui.navigation.services.deprecated_deeplink.providers.ReactionsDeeplinkProvider
import talvora.ui.navigation.services.deprecated_deeplink.providers.UserDeeplinkProvider

open class DeeplinkService(deeplinkScheme: String, applinkScheme: String) {

    /**
     * Order matters only if two providers share a tag, because find returns the first match.
     */
    val providers: List<DeeplinkProvider> = listOf(
        EventDeeplinkProvider(deeplinkScheme, applinkScheme),
        NewsDeeplinkProvider(deeplinkScheme, applinkScheme),
        ReactionsDeeplinkProvider(deeplinkScheme, applinkScheme),
        ContactsDeeplinkProvider(deeplinkScheme, applinkScheme),
        UserDeeplinkProvider(deeplinkScheme, applinkScheme),
        ChecklistsDeeplinkProvider(deeplinkScheme, applinkScheme),
        LegalDeeplinkProvider(deeplinkScheme, applinkScheme),
        InstituteDeeplinkProvider(deeplinkScheme, applinkScheme),
    )

    /**
     * An unknown tag throws IllegalStateException instead of returning null, so a provider left
     * out of the list fails at lookup.
     */
    fun providerOf(moduleTag: String): DeeplinkProvider {
        return providers.find { it.tag == moduleTag } ?: throw IllegalStateException("DeeplinkService missing DeeplinkProvider of moduleTag '$moduleTag'")
    }
}
