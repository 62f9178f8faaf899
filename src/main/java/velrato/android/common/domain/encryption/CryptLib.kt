/*
 * Produces a self-contained Base64 string: the 16-byte IV is placed in front of the ciphertext, so
 * decryption can split it off before decrypting the rest.
 */
package velrato.android.common.domain.encryption

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256 (CBC) encryption of text with a text key (hashed with SHA-256) and a random IV; the
 * result is the IV followed by the ciphertext, in Base64.
 */
class CryptLib {

    private val random = SecureRandom()

    fun encrypt(plainText: String, key: String): String {
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        // A fresh IV on every call means the same text encrypted twice with the same key gives
        // different output.
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
