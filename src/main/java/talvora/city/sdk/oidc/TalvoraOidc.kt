/*
 * Creates one OpenIDConnect client with the client id and issuer of the settings (oidc_client_id,
 * oidc_issuer_url) and the fixed redirect, wraps it in a CityAuthenticationService, and reads the parking account id from the "sub" claim of the identity
 * token that service currently holds.
 */
package talvora.city.sdk.oidc

import android.content.Context
import android.net.Uri
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.services.CityAuthenticationService

/**
 * This class handles the OIDC (OpenID Connect) connectivity with the city OIDC backend
 *
 * @property [context] passed on to the [OpenIDConnect] service
 * @property [talvoraCity] the city this instance belongs to
 * @param [issuerUrl] the login server, by default the setting oidc_issuer_url
 */
class TalvoraOidc(
    private val context: Context,
    private val talvoraCity: TalvoraCity,
    issuerUrl: Uri = Uri.parse(context.getString(R.string.oidc_issuer_url)),
) {
    /**
     * Created eagerly at construction with the default scopes, PKCE, nonce and HTTP client; no
     * DPoP object is passed, so its interceptors list holds only the OIDC interceptor.
     */
    val ulmOIDCService: OpenIDConnect = OpenIDConnect(
        clientId = context.getString(R.string.oidc_client_id),
        redirectUrl = Uri.parse("swu://sso/redirect"),
        issuerUrl = issuerUrl,
        context = context
    )

    /**
     * Must stay below ulmOIDCService, because Kotlin runs property initializers in declaration
     * order and this one reads it.
     */
    val ulmAuthenticationService: CityAuthenticationService = CityAuthenticationService(ulmOIDCService)

    /**
     * It returns the user parking account id, taken from the "sub" claim of the identity token
     * @return null if there is no authentication token or the "sub" claim is not a string. Otherwise returns user parking account id
     */
    @get:Throws(OpenIDConnectException::class)
    val parkingAccountId: String?
        get() {
            // Takes the state flow's current value without suspending, so the result reflects
            // whatever token is held at the moment of the call.
            val value = ulmAuthenticationService.authenticationStateFlow.value.authenticationToken
            val identityToken = value?.identityToken ?: return null
            // A payload whose sub is a JSON string returns that string; a numeric sub, a missing
            // claim or a null jws all yield null.
            return when (val sub = identityToken.jws?.payload?.toJSONObject()?.get("sub")) {
                is String -> sub
                else -> null
            }
        }
}
