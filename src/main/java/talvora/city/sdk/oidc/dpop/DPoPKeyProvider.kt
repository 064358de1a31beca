/*
 * Keeps a single EC P-256 signing key pair under a fixed Keystore alias, and creates it on
 * construction if it is absent. On Android P and later it first asks for StrongBox, otherwise it
 * uses the default backend. Every accessor reloads the Keystore and looks up the alias again
 * instead of caching key objects, so the only state held is the strongBoxUsed flag. The public key
 * reaches proofs as a JWK, the private key does the signing, and the security level is read from
 * the key's KeyInfo.
 */
package talvora.city.sdk.oidc.dpop

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec

/**
 * Manages an EC P-256 key pair in the Android Keystore.
 *
 * The key pair is generated in StrongBox where available, otherwise in the
 * default keystore backend.
 */
class DPoPKeyProvider(
    context: Context,
) {
    /**
     * Records StrongBox placement for devices below Android S, where KeyInfo cannot tell StrongBox
     * apart from other secure hardware. It is set only in getOrCreateKeyPair.
     */
    private var strongBoxUsed = false

    companion object {
        const val KEY_ALIAS = "talvora.city.sdk.oidc.dpop"
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }

    init {
        getOrCreateKeyPair()
    }

    private fun getOrCreateKeyPair() {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)

        // An existing key under the alias is reused, so the same key is kept across app restarts.
        // Its level is read back here because this instance did not generate it.
        if (keyStore.containsAlias(KEY_ALIAS)) {
            strongBoxUsed = querySecurityLevel() == DPoPKeySecurityLevel.STRONGBOX
            return
        }

        val keyPairGenerator =
            KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC,
                ANDROID_KEYSTORE,
            )

        val specBuilder =
            KeyGenParameterSpec
                .Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_SIGN,
                ).setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)

        // StrongBox can only be requested from API 28. If generation throws, the flag on the same
        // builder is switched off and the builder is reused by the default-backend path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                specBuilder.setIsStrongBoxBacked(true)
                keyPairGenerator.initialize(specBuilder.build())
                keyPairGenerator.generateKeyPair()
                strongBoxUsed = true
                return
            } catch (_: Exception) {
                // StrongBox not available, fall back to the default keystore backend
                specBuilder.setIsStrongBoxBacked(false)
            }
        }

        keyPairGenerator.initialize(specBuilder.build())
        keyPairGenerator.generateKeyPair()
    }

    fun querySecurityLevel(): DPoPKeySecurityLevel {
        val privateKey = getPrivateKey()
        val factory = KeyFactory.getInstance(privateKey.algorithm, ANDROID_KEYSTORE)
        val keyInfo = factory.getKeySpec(privateKey, KeyInfo::class.java)

        // From Android S, KeyInfo reports the backend directly, and any level other than StrongBox
        // or TEE, including unknown values, maps to SOFTWARE. Before S only "inside secure
        // hardware" is known, so the remembered flag separates StrongBox from TEE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            when (keyInfo.securityLevel) {
                KeyProperties.SECURITY_LEVEL_STRONGBOX -> {
                    DPoPKeySecurityLevel.STRONGBOX
                }
                KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT -> {
                    DPoPKeySecurityLevel.TEE
                }
                else -> {
                    DPoPKeySecurityLevel.SOFTWARE
                }
            }
        } else {
            @Suppress("DEPRECATION")
            when {
                !keyInfo.isInsideSecureHardware -> {
                    DPoPKeySecurityLevel.SOFTWARE
                }
                strongBoxUsed -> {
                    DPoPKeySecurityLevel.STRONGBOX
                }
                else -> {
                    DPoPKeySecurityLevel.TEE
                }
            }
        }
    }

    fun getECPublicKeyAsJWK(): ECKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)
        // The Keystore exposes the public key through the certificate it stores with the pair. The
        // cast holds because the pair was generated as EC.
        val publicKey = keyStore.getCertificate(KEY_ALIAS).publicKey as ECPublicKey
        return ECKey
            .Builder(
                Curve.P_256,
                publicKey,
            ).build()
    }

    fun getPrivateKey(): PrivateKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)
        // Keystore entries here have no password, hence the null argument.
        return keyStore.getKey(KEY_ALIAS, null) as PrivateKey
    }

    /**
     * Uses JCA SHA256withECDSA, whose output is a DER-encoded signature. The proof builder signs
     * through Nimbus with getPrivateKey instead.
     */
    fun sign(toBeSigned: ByteArray): ByteArray {
        val privateKey = getPrivateKey()
        val signature = Signature.getInstance("SHA256withECDSA")
        signature.initSign(privateKey)
        signature.update(toBeSigned)
        return signature.sign()
    }
}
