package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * Lets the band show the call and message reminders of [ShowMessageReminderPacket] (command 0x4E).
 */
class SetRemindersEnabledPacket : RequestPacket() {
    val packet = Packet(buildPacket(0x4E, 0x01))
}
