/*
 * Wraps raw bytes; toString prints each byte unsigned after a space, so -1, 5 gives " 255 5".
 */
package velrato.android.libraries.bluetooth.model

class Packet(val bytes: ByteArray) {
    override fun toString(): String {
        return bytes.fold("") { packet, byte ->
            "$packet ${byte.toUByte()}"
        }
    }
}
