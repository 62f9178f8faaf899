/*
 * bytesToHex is only another name for byteArrayToHex.
 */
package velrato.android.common.domain.encryption

/**
 * Bytes as lower-case hexadecimal text, two characters per byte.
 */
object HexUtils {

    @JvmStatic
    fun byteArrayToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as ff.
            sb.append(String.format("%02x", b.toInt() and 0xFF))
        }
        return sb.toString()
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String = byteArrayToHex(bytes)
}
