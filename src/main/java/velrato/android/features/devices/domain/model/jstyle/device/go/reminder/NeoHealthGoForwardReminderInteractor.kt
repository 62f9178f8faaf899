/*
 * Sends each step to NeoHealthGoService as its own startService intent. The scheduling intents
 * carry packet bytes, and a final connect intent carries the band's MAC address.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder

import android.content.Context
import android.content.Intent
import velrato.android.features.devices.domain.model.jstyle.common.request.write.MessageReminderType
import velrato.android.features.devices.domain.model.jstyle.common.request.write.ShowMessageReminderPacket
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoService
import javax.inject.Inject

/**
 * Shows a call or message on the NEO Health Go: the text goes out in two packets of 12 characters
 * each, then the service connects to the band to send them.
 */
class NeoHealthGoForwardReminderInteractor @Inject constructor() {

    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    lateinit var context: Context

    fun sendReminder(type: MessageReminderType, message: String) {
        // A 30-character message is split into characters 0–11 and 12–23, and its last six never
        // reach the band. A message of 12 characters or fewer leaves the second packet's text
        // empty.
        schedule(ShowMessageReminderPacket(type, ShowMessageReminderPacket.Ordinal.FIRST, message.take(12), DISPLAY_SECONDS))
        schedule(ShowMessageReminderPacket(type, ShowMessageReminderPacket.Ordinal.SECOND, message.drop(12).take(12), DISPLAY_SECONDS))
        // The connect intent goes last, so both packets have already been handed to the service
        // when it is asked to connect.
        connect()
    }

    /** A call reminder shown for no time takes the call off the band. */
    fun connectAndStopForwarding() {
        schedule(ShowMessageReminderPacket(MessageReminderType.CALL, ShowMessageReminderPacket.Ordinal.FIRST, "", 0))
        connect()
    }

    private fun schedule(reminder: ShowMessageReminderPacket) {
        // Each intent carries only the packet's bytes, not the packet object.
        context.startService(
            Intent(context, NeoHealthGoService::class.java)
                .putExtra("extra_packet", reminder.packet.bytes)
                .setAction("action_schedule_packet")
        )
    }

    private fun connect() {
        // The MAC address is read from neoHealthGo on each call.
        context.startService(
            Intent(context, NeoHealthGoService::class.java)
                .putExtra("extra_mac_address", neoHealthGo.macAddress)
                .setAction("action_connect")
        )
    }

    companion object {
        const val DISPLAY_SECONDS = 10
    }
}
