package velrato.android.features.devices.domain.ant.session

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import app.strings.MiscUtils
import javax.inject.Inject

class AntSessionConnectionMessageFactory @Inject constructor() {
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever

    fun createOpenConnectionMessage(channel: Int, deviceName: String, deviceId: String): OpenConnectionMessage {
        // currentClubId is narrowed to Int here; an id above Int.MAX_VALUE would wrap.
        val deviceAdminClubId = userDetails.currentClubId.toInt()
        // Epoch millis converted with toInt keeps only the low 32 bits, so the result wraps and is
        // not a usable seconds or millis value on its own.
        val timeStamp = MiscUtils.currentTimestampMillis(Timestamp.Factory).toInt()
        val connectionType = HeartRateSessionState.Content.Type.ANT_SESSION.key

        // The device id is sent as the user name and the photo url is left empty.
        return OpenConnectionMessage(
            club_id = deviceAdminClubId,
            user_photo_url = "",
            antchannel = channel,
            devicename = deviceName,
            user_name = deviceId,
            start_timestamp = timeStamp,
            type = connectionType
        )
    }
}
