/*
 * Builds the message that opens an ANT heart-rate session connection for one user. The club id
 * comes from the injected user details, the start time is the current moment, and the content type
 * is the ANT session key. The zone id is left blank.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import javax.inject.Inject

class AntSessionConnectionMessageFactory @Inject constructor() {
    /**
     * Set by field injection after construction. Because it is lateinit, calling
     * createOpenConnectionMessage before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever

    fun createOpenConnectionMessage(userId: Int, avatar: String?, firstName: String): OpenConnectionMessage {
        val deviceAdminClubId = userDetails.currentClubId.toInt()
        // The session start is sent in seconds.
        val timeStamp = Timestamp.Factory.now().toEpochSeconds().toInt()
        val connectionType = HeartRateSessionState.Content.Type.ANT_SESSION.key

        // The zone id is filled in by the caller once the message is built.
        return OpenConnectionMessage(
            club_id = deviceAdminClubId,
            zone_id = "",
            user_id = userId,
            user_avatar = avatar,
            user_first_name = firstName,
            timestamp_start = timeStamp,
            content_type = connectionType
        )
    }
}
