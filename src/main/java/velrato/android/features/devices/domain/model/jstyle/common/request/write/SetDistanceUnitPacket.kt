/*
 * Encodes a distance unit choice as a RequestPacket built from command byte 0x0F plus one unit
 * code byte, and exposes the result as packet.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

class SetDistanceUnitPacket(unit: DistanceUnit) : RequestPacket() {
    val packet: Packet

    init {
        // Any unit other than KM maps to 0x01.
        val unitCode: Byte = if (unit == DistanceUnit.KM) {
            0x00
        } else {
            0x01
        }
        val data = buildPacket(0x0F, unitCode)

        packet = Packet(data)
    }
}
