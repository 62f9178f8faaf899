/*
 * Builds the GET path that fetches a club's goals changed since the last sync for that club.
 */
package velrato.android.common.domain.api.clubgoal.request

import android.net.Uri

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class ClubGoalApiRequestGet(private val clubId: Long) : ApiRequestGet() {
    override fun getApiVersion(): ApiRequest.Version {
        return ApiRequest.Version.V1
    }

    override fun readMethod(): String {
        // The tracker is keyed by both the CLUB_GOALS option and this club, so each club resumes
        // from its own point.
        val timestampSyncFrom = CommonSyncTimestampTracker
            .getLastSyncTimestamp(CommonSyncTimestampTracker.Options.CLUB_GOALS, clubId)
            .toTimestampValue()
            .toString()
        // For clubId 7 this gives "club/7/goals?sync_from=" followed by that stored value.
        return Uri.parse(
            String.format("club/%s/goals", clubId),
        )
            .buildUpon()
            .appendQueryParameter("sync_from", timestampSyncFrom)
            .build()
            .toString()
    }
}
