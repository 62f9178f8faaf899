package velrato.android.features.devices.domain.model.jstyle.common.service

import android.content.Context
import android.content.Intent
import velrato.android.common.data.unit.Timestamp
import velrato.android.libraries.bluetooth.model.Packet

/**
 * Talks to a band's service through intents: each packet is handed to the service, which sends
 * them in order once connected.
 */
abstract class JStyleDeviceController {

    abstract val context: Context

    /** The time from which the running sync reads the band's days. */
    var lastSyncTime: Timestamp? = null

    abstract fun createIntent(packet: Packet?): Intent

    fun sendPacket(packet: Packet) {
        context.startService(createIntent(packet))
    }

    fun setSyncStartTimestamp(timestamp: Timestamp) {
        lastSyncTime = timestamp
    }
}
