/*
 * Wraps one Keystore-held EC key with two proof entry points. Resource-server proofs carry the
 * access-token hash and the resource nonce, while authorization-server proofs carry only the auth
 * nonce. Constructing it loads the key, or creates it if absent, so later calls only read it. The
 * two nonce fields are shared state that callers or the interceptor update when a server supplies
 * a nonce, and each proof reads their value at build time.
 */
package talvora.city.sdk.oidc.dpop

import android.content.Context
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfigurationSigningAlgorithm

/**
 * Manages DPoP (Demonstrating Proof of Possession) proof generation.
 *
 * DPoP binds access tokens to a client-controlled private key, so that
 * a stolen access token alone is not sufficient to use it.
 *
 * The private key resides in the Android Keystore and never leaves the device.
 */
class DPoP(
    context: Context,
) {
    internal val keyProvider = DPoPKeyProvider(context)
    private val proofBuilder = DPoPProofBuilder(keyProvider)

    /**
     * Volatile so that a nonce written on one thread is seen by a proof built next on another
     * thread.
     */
    @Volatile
    var resourceServerNonce: String? = null

    @Volatile
    var authServerNonce: String? = null

    /**
     * Fixed to ES256, the same algorithm the proof builder writes into every proof header.
     */
    val signingAlgorithm = ProviderConfigurationSigningAlgorithm("ES256")

    /**
     * Creates a DPoP proof for a resource server request (includes ath claim).
     * Uses the resource server nonce for the nonce claim.
     */
    fun createProof(method: String, url: String, accessToken: String? = null): String = proofBuilder.buildProof(method, url, resourceServerNonce, accessToken)

    /**
     * Creates a DPoP proof for an authorization server request (no ath claim).
     * Uses the authorization server nonce for the nonce claim.
     */
    fun createAuthServerProof(method: String, url: String): String = proofBuilder.buildProof(method, url, authServerNonce, null)

    /**
     * Nimbus computes the SHA-256 JWK thumbprint of the public key, returned as a base64url
     * string.
     */
    fun getJWKThumbprint(): String = keyProvider.getECPublicKeyAsJWK().computeThumbprint().toString()

    fun getKeySecurityLevel(): DPoPKeySecurityLevel = keyProvider.querySecurityLevel()
}
