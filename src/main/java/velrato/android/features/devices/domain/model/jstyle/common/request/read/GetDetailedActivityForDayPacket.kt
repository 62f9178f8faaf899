package velrato.android.features.devices.domain.model.jstyle.common.request.read

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * Asks for the quarter-hour entries of the day [day] days ago (0 is today); the band answers with
 * packets of the same command byte (0x43).
 */
class GetDetailedActivityForDayPacket(day: Int) : RequestPacket() {
    val packet = Packet(buildPacket(0x43, day.toByte()))
}
