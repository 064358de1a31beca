/*
 * Holds an identity provider's published metadata, decoded from JSON whose snake_case keys map
 * onto these properties, with endpoint strings turned into Uri values by UriSerializer. Only
 * issuer, jwks_uri, authorization_endpoint and token_endpoint are required. Every other field
 * falls back to null, or to an empty list for acr_values_supported, when its key is absent. The
 * two methods read the DPoP fields to judge a given DPoP setup against this provider: one gives a
 * plain yes or no, and the other fails on just one mismatched combination.
 */
package talvora.city.sdk.oidc.models.providerConfiguration

import android.net.Uri
import talvora.city.sdk.oidc.dpop.DPoP
import talvora.city.sdk.oidc.models.GrantType
import talvora.city.sdk.oidc.models.ResponseMode
import talvora.city.sdk.oidc.models.ResponseType
import talvora.city.sdk.oidc.models.Scope
import talvora.city.sdk.oidc.models.authorization.pkce.AuthorizationPkceMethod
import talvora.city.sdk.oidc.utils.serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import talvora.city.sdk.oidc.models.AuthenticationContextClassReference

/**
 * A null list keeps "not advertised" apart from an advertised empty list, except for
 * acr_values_supported, whose empty default lets callers iterate it without a null check.
 */
@Serializable
data class ProviderConfiguration(
    @Serializable(with = UriSerializer::class)
    val issuer: Uri,
    @Serializable(with = UriSerializer::class)
    @SerialName("jwks_uri")
    val jwksUrl: Uri,
    @Serializable(with = UriSerializer::class)
    @SerialName("authorization_endpoint")
    val authorizationEndpoint: Uri,
    @Serializable(with = UriSerializer::class)
    @SerialName("token_endpoint")
    val tokenEndpoint: Uri,
    @Serializable(with = UriSerializer::class)
    @SerialName("userinfo_endpoint")
    val userinfoEndpoint: Uri? = null,
    @Serializable(with = UriSerializer::class)
    @SerialName("end_session_endpoint")
    val endSessionEndpoint: Uri? = null,
    @Serializable(with = UriSerializer::class)
    @SerialName("registration_endpoint")
    val registrationEndpoint: Uri? = null,
    @Serializable(with = UriSerializer::class)
    @SerialName("revocation_endpoint")
    val revocationEndpoint: Uri? = null,
    @Serializable(with = UriSerializer::class)
    @SerialName("pushed_authorization_request_endpoint")
    val pushedAuthorizationRequestEndpoint: Uri? = null,
    @SerialName("acr_values_supported")
    val authenticationContextClassReferencesSupported: List<AuthenticationContextClassReference> = listOf(),
    @SerialName("response_types_supported")
    val responseTypesSupported: List<ResponseType>? = null,
    @SerialName("subject_types_supported")
    val subjectTypesSupported: List<String>? = null,
    @SerialName("response_modes_supported")
    val responseModesSupported: List<ResponseMode>? = null,
    @SerialName("authorization_response_iss_parameter_supported")
    val authorizationResponseIssuerIdentifierParameterSupported: Boolean? = null,
    @SerialName("id_token_signing_alg_values_supported")
    val identityTokenSigningAlgorithmsSupported: List<ProviderConfigurationSigningAlgorithm>? = null,
    @SerialName("scopes_supported")
    val scopesSupported: List<Scope>? = null,
    @SerialName("claims_supported")
    val claimsSupported: List<String>? = null,
    @SerialName("grant_types_supported")
    val grantTypesSupported: List<GrantType>? = null,
    @SerialName("code_challenge_methods_supported")
    val codeChallengeMethodsSupported: List<AuthorizationPkceMethod>? = null,
    @SerialName("dpop_bound_access_tokens")
    val dpopBoundAccessTokens: Boolean? = null,
    @SerialName("dpop_signing_alg_values_supported")
    val dpopSigningAlgorithmsSupported: List<ProviderConfigurationSigningAlgorithm>? = null,
    @SerialName("userinfo_signing_alg_values_supported")
    val userinfoSigningAlgorithmsSupported: List<ProviderConfigurationSigningAlgorithm>? = null,
    @SerialName("require_pushed_authorization_requests")
    val requiresPushedAuthorizationRequests: Boolean? = null
) {

    // Either condition is enough, so the result is lenient: if the algorithm list is null and
    // dpopBoundAccessTokens is true, the result is true, and if both are null, it is false.
    fun isDPoPSupported(dpop: DPoP): Boolean {
        // The comparison with true turns a missing list into false rather than null.
        val signingAlgorithmSupported = dpopSigningAlgorithmsSupported?.contains(
            dpop.signingAlgorithm
        ) == true

        return signingAlgorithmSupported || dpopBoundAccessTokens == true
    }

    // This is stricter in one direction only. A null or false dpopBoundAccessTokens always
    // succeeds, even when the client's algorithm is not listed.
    fun validateDPoPSupport(dpop: DPoP): Result<Unit> {
        val signingAlgorithmSupported = dpopSigningAlgorithmsSupported?.contains(
            dpop.signingAlgorithm
        ) == true

        // For example, if the flag is true, the list holds X and dpop.signingAlgorithm is Y, this
        // fails. With the same list and the flag null, it succeeds.
        if (dpopBoundAccessTokens == true && !signingAlgorithmSupported) {
            return Result.failure(
                Exception(
                    "DPoP provider configuration mismatch: Client is registered to use DPoP-bound tokens, " +
                        "but the provider did not advertise any supported DPoP signing algorithms."
                )
            )
        }

        // Success carries Unit, so callers only check isSuccess or call getOrThrow.
        return Result.success(Unit)
    }
}
