package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * Turns on the band's real-time heart rate mode; the band answers with the same command byte
 * (0x2C), first with a zero acknowledgement and then with each heart rate reading.
 */
class TurnOnOffRealTimeHeartRateMode : RequestPacket() {
    val bleData: ByteArray = buildPacket(0x2C, 0x01)
}
