/*
 * Builds the Intents that drive the JStyle service for this device. Each one comes from
 * commandFactory.constructServiceIntent and differs only in its action string and extras, covering
 * packet scheduling, queue clearing, connecting and disconnecting.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import android.content.Intent
import velrato.android.common.VelratoAppBase
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleDeviceController
import velrato.android.libraries.bluetooth.model.Packet
import javax.inject.Inject

class NeoHealthGoController @Inject constructor() : JStyleDeviceController() {

    @Inject
    lateinit var commandFactory: NeoHealthGoCommandFactory

    override val context get() = commandFactory.context

    /**
     * Reads the same preference key as NeoHealthGo.macAddress, so both see one stored address,
     * which is empty when unset.
     */
    val savedMacAddress: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_go.mac_address", "")

    /**
     * The packet must be non-null; a null packet throws NullPointerException before any Intent is
     * returned. Its raw bytes travel as extra_packet.
     */
    override fun createIntent(packet: Packet?): Intent {
        return commandFactory.constructServiceIntent()
            .putExtra("extra_packet", packet!!.bytes)
            .setAction("action_schedule_packet")
    }

    fun clearQueueIntent(): Intent {
        return commandFactory.constructServiceIntent().setAction("action_clear_queue")
    }

    /**
     * The address is passed as it is under extra_mac_address, with no format check here.
     */
    fun connectIntent(address: String): Intent {
        return commandFactory.constructServiceIntent()
            .putExtra("extra_mac_address", address)
            .setAction("action_connect")
    }

    fun disconnectIntent(): Intent {
        return commandFactory.constructServiceIntent().setAction("action_disconnect")
    }
}
