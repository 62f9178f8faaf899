/*
 * Packs gender, age, weight, height and stride into one RequestPacket under command byte 0x02, one
 * byte per value, and exposes the result as packet.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.common.domain.model.gender.Gender
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

class SetUserSettingsPacket(
    gender: Gender,
    age: Int,
    weight: Int,
    height: Int,
    stride: Int,
) : RequestPacket() {

    val packet: Packet

    init {
        // toByte keeps only the low 8 bits, so values over 127 become negative bytes and values
        // over 255 wrap. For example, a height of 180 is sent as 0xB4.
        val data = buildPacket(
            0x02,
            if (gender == Gender.FEMALE) 0x00 else 0x01,
            age.toByte(),
            weight.toByte(),
            height.toByte(),
            stride.toByte()
        )

        packet = Packet(data)
    }
}
