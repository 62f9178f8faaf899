/*
 * Builds a 14-byte reminder payload under command 0x4D. The payload holds the type id for the
 * chosen ordinal, a display duration, and up to 12 characters of the message as UTF-8. The message
 * and duration are clamped before encoding, and an oversize payload is logged instead of thrown.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket
import velrato.android.logging.Logger
import java.nio.charset.StandardCharsets

class ShowMessageReminderPacket(
    type: MessageReminderType,
    ordinal: Ordinal,
    msg: String,
    duration: Int
) : RequestPacket() {

    val packet: Packet
    var displayDuration = duration
    var message = msg

    init {
        // This truncation counts characters, not bytes, so multi-byte characters can still
        // overflow the 12-byte text area checked below.
        if(message.length > 12) {
            message = message.substring(0, 12)
        }
        // Only an upper bound is applied, so a negative duration is passed through as is.
        if(duration > 24) {
            displayDuration = 24
        }

        val data = ByteArray(14)

        if (ordinal == Ordinal.FIRST) {
            data[0] = type.firstId
        } else if (ordinal == Ordinal.SECOND) {
            data[0] = type.secondId
        }

        data[1] = displayDuration.toByte()

        val source = message.toByteArray(StandardCharsets.UTF_8)
        try {
            // The text goes into bytes 2 to 13. For example, 12 characters with one two-byte
            // character need 13 bytes, so arraycopy throws, the catch logs the message, and the
            // packet is still built.
            System.arraycopy(source, 0, data, 2, source.size)
        } catch (e: Exception) {
            Logger.recordMessage("Unable to forward message : $message")
        }

        val protocolData = buildPacket(
            0x4D,
            *data.copyOf(14)
        )

        packet = Packet(protocolData)
    }

    /**
     * Selects whether the type's firstId or secondId is written to byte 0.
     */
    enum class Ordinal {
        FIRST,
        SECOND
    }
}
