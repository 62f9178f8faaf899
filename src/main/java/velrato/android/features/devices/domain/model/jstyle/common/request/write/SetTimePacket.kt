package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket
import java.util.Calendar

/**
 * Sets the band's clock to the phone's: year after 2000, month, day, hour, minute and second, in BCD
 * (command 0x01).
 */
class SetTimePacket : RequestPacket() {
    val packet: Packet

    init {
        val now = Calendar.getInstance()
        packet = Packet(
            buildPacket(
                0x01,
                toBcd(now.get(Calendar.YEAR) - 2000),
                toBcd(now.get(Calendar.MONTH) + 1),
                toBcd(now.get(Calendar.DAY_OF_MONTH)),
                toBcd(now.get(Calendar.HOUR_OF_DAY)),
                toBcd(now.get(Calendar.MINUTE)),
                toBcd(now.get(Calendar.SECOND))
            )
        )
    }
}
