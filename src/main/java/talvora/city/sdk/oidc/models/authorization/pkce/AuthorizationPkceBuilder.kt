package talvora.city.sdk.oidc.models.authorization.pkce

/**
 * Use this builder to initialize an [AuthorizationPkce] for Code Exchange with PKCE.
 */
class AuthorizationPkceBuilder(
    private val builder: () -> Result<AuthorizationPkce>
) {
    /**
     * Use this method to create the actual [AuthorizationPkce]
     */
    fun build(): Result<AuthorizationPkce> = builder()
}
