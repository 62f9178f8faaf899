/*
 * Converts between int sequences and big-endian byte arrays, using four bytes per int.
 * intsToByteArray and bytesToInts reverse each other for whole four-byte words.
 */
package velrato.android.common.domain.util

object BitFiddling {

    fun listToByteArray(list: List<*>?): ByteArray? {
        val ints: IntArray
        if (list == null) {
            return null
        }
        ints = IntArray(list.size)

        for (i in list.indices) {
            // Any element that is not a Number throws ClassCastException. Fractional or long
            // values are truncated by toInt.
            ints[i] = (list[i] as Number).toInt()
        }
        return intsToByteArray(ints)
    }

    fun intsToByteArray(value: IntArray): ByteArray? {
        val bytes = ByteArray(4 * value.size)
        for (i in value.indices) {
            // For example, 0x01020304 at index 1 fills bytes 4 to 7 with 01 02 03 04.
            val offset = i shl 2
            val shift1 = value[i] ushr 24
            bytes[offset] = shift1.toByte()
            val shift2 = value[i] ushr 16
            bytes[offset + 1] = shift2.toByte()
            val shift3 = value[i] ushr 8
            bytes[offset + 2] = shift3.toByte()
            bytes[offset + 3] = value[i].toByte()
        }
        return bytes
    }

    fun bytesToInts(data: ByteArray?): IntArray {
        if (data == null) {
            return IntArray(0)
        }
        // Any trailing bytes beyond a multiple of four are ignored.
        val numElements = data.size / 4
        val res = IntArray(numElements)
        for (i in res.indices) {
            val offset = i shl 2
            // Each 0xFF mask stops a negative byte from sign-extending into the higher bits.
            res[i] = (0xFF and data[offset].toInt() shl 24) +
                    (0xFF and data[offset + 1].toInt() shl 16) +
                    (0xFF and data[offset + 2].toInt() shl 8) +
                    (0xFF and data[offset + 3].toInt())
        }
        return res
    }
}
