/*
 * Holds the optional settings for an authorization request as one immutable value. Nothing here
 * checks or combines the fields, so their meaning depends entirely on the code that reads them.
 */
package talvora.city.sdk.oidc.models.authorization

import talvora.city.sdk.oidc.models.Scope
import talvora.city.sdk.oidc.models.token.IdentityToken
import kotlin.time.Duration
import kotlinx.serialization.json.JsonObject
import talvora.city.sdk.oidc.models.AuthenticationContextClassReference

/**
 * Every property defaults to null, so a caller names only the settings it wants, and an unset list
 * stays distinct from an empty one.
 */
data class AuthorizationParameters(
    val scopes: List<Scope>? = null,
    val loginHint: AuthorizationLoginHint? = null,
    val preferredLanguages: List<AuthorizationPreferredLanguage>? = null,
    val prompt: AuthorizationPrompt? = null,
    val maximumAuthenticationAge: Duration? = null,
    val identityTokenHint: IdentityToken? = null,
    val authenticationContextClassReferences: List<AuthenticationContextClassReference>? = null,
    val additionalParameters: JsonObject? = null
)
