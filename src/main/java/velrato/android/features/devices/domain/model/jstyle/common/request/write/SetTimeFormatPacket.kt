package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * Shows the band's time in 24 or 12 hours (command 0x37).
 */
class SetTimeFormatPacket(timeFormat: TimeFormat) : RequestPacket() {
    val packet = Packet(buildPacket(0x37, timeFormat.code))

    enum class TimeFormat(val code: Byte) {
        T_24_HOUR(0x00),
        T_12_HOUR(0x01)
    }
}
