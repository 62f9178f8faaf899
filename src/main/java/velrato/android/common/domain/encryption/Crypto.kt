/*
 * Turns a text key into a 16-byte AES key by hashing it with SHA-256 and keeping the first half,
 * and builds ciphers for either direction. encrypt takes its key from the app preferences and
 * returns hex via HexUtils.
 */
package velrato.android.common.domain.encryption

import velrato.android.common.VelratoAppBase
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES encryption with a key derived (SHA-256, first 128 bits) from a text key; used for the
 * values the app keeps encrypted in its preferences and for ids it sends encrypted.
 */
object Crypto {

    /** A cipher for the mode (Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE) and the text key. */
    @JvmStatic
    fun getCipher(mode: Int, key: String): Cipher {
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)).copyOf(16)
        // No IV is involved, so the same value and key always give the same hex output, and
        // decryption needs only the key.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(keyBytes, "AES"))
        return cipher
    }

    /** The value encrypted with the app's key, as hexadecimal text. */
    @JvmStatic
    fun encrypt(value: String): String {
        val key = VelratoAppBase.prefs.encryptionKey ?: return value
        return HexUtils.byteArrayToHex(getCipher(Cipher.ENCRYPT_MODE, key).doFinal(value.toByteArray(Charsets.UTF_8)))
    }
}
