package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * Starts or stops the band's heart rate measuring; the band answers with the same command byte
 * (0x19).
 */
class StartStopHeartRateMeasuring(start: Boolean) : RequestPacket() {
    val bleData: ByteArray = buildPacket(0x19, if (start) 0x01 else 0x00)
}
