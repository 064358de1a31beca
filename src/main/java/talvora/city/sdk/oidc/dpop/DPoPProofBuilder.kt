/*
 * Assembles a fresh DPoP proof JWT on each call. The public key goes in the header, and the claims
 * hold the method, the URL, a random ID, the current time, and an optional nonce and access-token
 * hash. The Keystore private key then signs it with ES256 and the compact serialization is
 * returned. Nothing is cached, so every proof gets a new jti and iat.
 */
package talvora.city.sdk.oidc.dpop

import com.nimbusds.jose.JOSEObjectType
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import java.security.MessageDigest
import java.util.Base64
import java.util.Date
import java.util.UUID

/**
 * Builds signed DPoP proof JWTs.
 */
class DPoPProofBuilder(
    private val keyProvider: DPoPKeyProvider,
) {
    fun buildProof(
        method: String,
        url: String,
        nonce: String?,
        accessToken: String?,
    ): String {
        val jwk = keyProvider.getECPublicKeyAsJWK()

        val header =
            JWSHeader
                .Builder(JWSAlgorithm.ES256)
                .type(JOSEObjectType("dpop+jwt"))
                .jwk(jwk)
                .build()

        val claimsBuilder =
            JWTClaimsSet
                .Builder()
                .jwtID(UUID.randomUUID().toString())
                .claim("htm", method.uppercase())
                .claim("htu", stripQueryAndFragment(url))
                .issueTime(Date())

        if (nonce != null) {
            claimsBuilder.claim("nonce", nonce)
        }

        if (accessToken != null) {
            claimsBuilder.claim("ath", computeAth(accessToken))
        }

        val signedJWT = SignedJWT(header, claimsBuilder.build())
        signedJWT.sign(ECDSASigner(keyProvider.getPrivateKey(), Curve.P_256))
        return signedJWT.serialize()
    }

    /**
     * ath is the base64url encoding, without padding, of the SHA-256 hash of the token's ASCII
     * bytes. The 32-byte hash always encodes to 43 characters.
     */
    private fun computeAth(accessToken: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(accessToken.toByteArray(Charsets.US_ASCII))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash)
    }

    /**
     * Cuts at the first '?' and then at any '#'. For example, "/b?x=1#f" becomes "/b", and
     * "/b#f?x" becomes "/b#f" and then "/b".
     */
    private fun stripQueryAndFragment(url: String): String = url.substringBefore('?').substringBefore('#')
}
