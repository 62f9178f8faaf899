/*
 * Base class for decoders that turn raw response packets into a model. It also provides shared
 * byte helpers for 24-bit unsigned and BCD fields.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.decoder

import kotlin.jvm.JvmStatic

abstract class DataPacketDecoder<T> {
    open fun decode(vararg packets: ByteArray): T? = null

    companion object {
        /**
         * Reads three bytes big-endian, and the 0xFF masks stop sign extension. For example, 0x01
         * 0x02 0x03 gives 66051.
         */
        fun readUnsigned24(startOffset: Int, packet: ByteArray): Int {
            return ((0xFF and packet[startOffset].toInt()) shl 16) +
                ((0xFF and packet[startOffset + 1].toInt()) shl 8) +
                (0xFF and packet[startOffset + 2].toInt())
        }

        @JvmStatic
        fun bcdToDecimal(bcd: Byte): Int {
            val unsigned = bcd.toInt() and 0xFF
            val tens = (unsigned and 0xF0) shr 4
            val ones = unsigned and 0x0F
            return (tens * 10) + ones
        }
    }
}
