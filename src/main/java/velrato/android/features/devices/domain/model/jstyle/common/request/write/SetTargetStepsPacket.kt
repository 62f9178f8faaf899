package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * Sets the daily step target, big-endian over three bytes (command 0x0B).
 */
class SetTargetStepsPacket(steps: Int) : RequestPacket() {
    val packet = Packet(buildPacket(0x0B, (steps shr 16).toByte(), (steps shr 8).toByte(), steps.toByte()))
}
