/*
 * Holds per-device state for one ANT session participant: its id, an optional club member device
 * link and its opening message. It also keeps the collected heart rates, the last reading time and
 * a status that starts ACTIVE.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.coaching.domain.model.clubmemberdevice.ClubMemberDevice
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.heartrate.domain.model.HeartRate

class AntSessionDeviceParticipant(
    val deviceId: String,
    val clubMemberDevice: ClubMemberDevice?,
    val openConnectionMessage: OpenConnectionMessage
) {
    val heartRates: MutableList<HeartRate> = arrayListOf()
    var lastHeartRateTimestamp: Long? = null
    var deviceStatus = Status.ACTIVE
    /**
     * Evaluated once at construction. It is true when there is no club member device or its userId
     * is null.
     */
    val isUnlinked = clubMemberDevice?.userId == null

    enum class Status {
        ACTIVE,
        DISCONNECTED,
        DISCONNECTED_REMOVED
    }
}
