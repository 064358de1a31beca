/*
 * Encrypts and decrypts strings with hybrid encryption: a fresh AES-256-GCM key encrypts the UTF-8
 * text, and an RSA key pair kept in the Android Keystore under an alias wraps that AES key. Both
 * public methods first fetch or create the pair for their alias, so decrypt succeeds only with the
 * alias that encrypt used. The result is Base64 of IV, wrapped key and ciphertext, which decrypt
 * splits again at fixed offsets.
 */
package talvora.libs.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object KeystoreUtils {

    private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
    private const val RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    private const val AES_TRANSFORMATION = "AES/GCM/NoPadding"
    private const val GCM_TAG_LENGTH = 128
    private const val AES_KEY_SIZE = 256

    private const val KEYSTORE_ALIAS = "DefaultKeyAlias"

    private fun initializeKeystoreAndGenerateOrRetrieveKeyPair(keyStoreAlias : String = KEYSTORE_ALIAS): Pair<PrivateKey, PublicKey> {
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }

        // The pair is generated only when the alias is absent, so later calls reuse the same pair.
        if (!keyStore.containsAlias(keyStoreAlias)) {
            val keyGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER)
            // The 2048-bit key size makes every wrapped AES key exactly 256 bytes, and decrypt's
            // split offsets depend on that length.
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                keyStoreAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setKeySize(2048)
                .build()

            keyGenerator.initialize(keyGenParameterSpec)
            keyGenerator.generateKeyPair()
        }

        val privateKey = keyStore.getKey(keyStoreAlias, null) as PrivateKey
        // The public half is read from the certificate the keystore stores with the pair.
        val publicKey = keyStore.getCertificate(keyStoreAlias).publicKey

        return Pair(privateKey, publicKey)
    }

    private fun generateAESKey(): SecretKey {
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(AES_KEY_SIZE)
        return keyGenerator.generateKey()
    }

    fun encrypt(value: String, keyStoreAlias : String = KEYSTORE_ALIAS): String {
        val (_, publicKey) = initializeKeystoreAndGenerateOrRetrieveKeyPair(keyStoreAlias)

        val aesKey = generateAESKey()
        val aesCipher = Cipher.getInstance(AES_TRANSFORMATION)
        // With no parameters given, the provider picks a random IV, which is read back on the next
        // line. Together with the new key per call, this makes equal inputs encrypt to different
        // outputs.
        aesCipher.init(Cipher.ENCRYPT_MODE, aesKey)
        val aesIv = aesCipher.iv
        // For GCM, the output includes the 128-bit authentication tag appended after the
        // ciphertext.
        val encryptedValueBytes = aesCipher.doFinal(value.toByteArray(Charsets.UTF_8))

        val rsaCipher = Cipher.getInstance(RSA_TRANSFORMATION)
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedAESKeyBytes = rsaCipher.doFinal(aesKey.encoded)

        val combinedIvAndKeyBytes = aesIv + encryptedAESKeyBytes
        val combinedBytes = combinedIvAndKeyBytes + encryptedValueBytes

        // Base64.DEFAULT inserts line breaks, and decrypt decodes with the same flag, which
        // accepts them.
        return Base64.encodeToString(combinedBytes, Base64.DEFAULT)
    }

    fun decrypt(encryptedValue: String, keyStoreAlias: String = KEYSTORE_ALIAS): String {
        val (privateKey, _) = initializeKeystoreAndGenerateOrRetrieveKeyPair(keyStoreAlias)

        val encryptedValueBytes = Base64.decode(encryptedValue, Base64.DEFAULT)

        // Layout: 12-byte GCM IV, 256-byte RSA-encrypted AES key, then the AES ciphertext
        val ivBytes = encryptedValueBytes.copyOfRange(0, 12)
        // The wrapped key occupies bytes 12 to 267 (12 + 256 = 268), matching the 2048-bit RSA
        // output.
        val encryptedAESKeyBytes = encryptedValueBytes.copyOfRange(12, 268)
        // The remainder is the ciphertext followed by the tag. Altered bytes make the GCM doFinal
        // throw instead of returning text.
        val encryptedDataBytes = encryptedValueBytes.copyOfRange(268, encryptedValueBytes.size)

        val rsaCipher = Cipher.getInstance(RSA_TRANSFORMATION)
        rsaCipher.init(Cipher.DECRYPT_MODE, privateKey)
        val aesKeyBytes = rsaCipher.doFinal(encryptedAESKeyBytes)

        val aesKey = SecretKeySpec(aesKeyBytes, "AES")

        val aesCipher = Cipher.getInstance(AES_TRANSFORMATION)
        val spec = GCMParameterSpec(GCM_TAG_LENGTH, ivBytes)
        aesCipher.init(Cipher.DECRYPT_MODE, aesKey, spec)
        val decryptedBytes = aesCipher.doFinal(encryptedDataBytes)

        return String(decryptedBytes, Charsets.UTF_8)
    }


}
