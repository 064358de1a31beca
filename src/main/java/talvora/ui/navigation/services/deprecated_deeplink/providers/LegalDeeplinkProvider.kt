/*
 * Builds routes and links for the legal module's agreements and detail screens through the
 * DeeplinkProvider helpers. Agreements takes no parameters, while detail is keyed by a document
 * type whose name appears both in the route and in the link maps.
 */
package talvora.ui.navigation.services.deprecated_deeplink.providers

import talvora.ui.navigation.services.deprecated_deeplink.DeeplinkProvider

class LegalDeeplinkProvider(
    deeplinkScheme: String,
    applinkScheme: String,
    moduleTag: String = "legal",
) : DeeplinkProvider(deeplinkScheme, applinkScheme, moduleTag) {

    // Paths
    private val _pathAgreements = "agreements"
    private val _pathDetail = "detail"

    // Keys
    val keyDocumentType = "documentType"

    /**
     * Same string as the instance keyDocumentType, readable without an instance; change both
     * together.
     */
    companion object {
        const val keyDocumentType = "documentType"
    }

    // Agreements
    fun agreementsRoute() = getRoute(_pathAgreements)

    fun agreementsDeeplink() = getDeeplink(_pathAgreements)

    fun agreementsApplink() = getApplink(_pathAgreements)

    // Detail
    fun detailRoute() = getRoute(_pathDetail, listOf(keyDocumentType))

    fun detailDeeplink(documentType: String) =
        getDeeplink(_pathDetail, mapOf(keyDocumentType to documentType))

    fun detailApplink(documentType: String) =
        getApplink(_pathDetail, mapOf(keyDocumentType to documentType))

}
