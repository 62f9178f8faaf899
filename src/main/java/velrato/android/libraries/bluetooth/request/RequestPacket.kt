package velrato.android.libraries.bluetooth.request

/**
 * Packets are always 16 bytes: command at index 0, parameters from index 1, checksum at index 15.
 */
abstract class RequestPacket {
    companion object {
        @JvmStatic
        fun buildPacket(command: Byte, vararg params: Byte): ByteArray {
            // Fill the packet array with zeros
            val packetArray = ByteArray(16)
            // The parameters must fit in indices 1 to 14, so at most 14 bytes; more overlap the
            // checksum or overflow the array.
            val checksumIndex = 15
            packetArray[0] = command

            // First calculate the checksum over a packet filled with zeros, add the command and the checksum
            val checksum = (packetArray.indices).fold(0) { acc, index ->
                if (index == checksumIndex) acc else acc + packetArray[index]
            }
            packetArray[checksumIndex] = (checksum and 0xFF).toByte()
            packetArray[0] = command

            // Append all bytes, the array is already filled up with zeros so we can safely copy it
            System.arraycopy(params, 0, packetArray, 1, params.size)

            // Now re-calculate the checksum over the packet
            val checkSum = (packetArray.indices).fold(0) { acc, index ->
                if (index == checksumIndex) acc else acc + packetArray[index]
            }
            // The checksum is the low byte of the sum of signed bytes 0 to 14; for example,
            // command 0x41 with param 0x02 gives 0x43.
            packetArray[checksumIndex] = (checkSum and 0xFF).toByte()
            return packetArray
        }

        /**
         * Takes a decimal integer (0-99), shifts the tens digit to the left by four bits
         * (multiply by 16, which is the same as <<4) and adds in the ones digit.
         *
         * @param decimal the value to convert
         * @return a hex value whose representation is the same as the original decimal
         */
        @JvmStatic
        fun toBcd(decimal: Int): Byte {
            // For example, 42 becomes (4 shl 4) + 2 = 0x42; inputs outside 0 to 99 do not yield
            // valid BCD.
            val bcd = ((decimal / 10.0).toInt() shl 4) + decimal % 10
            return (0xFF and bcd).toByte()
        }
    }
}
