/*
 * Builds the GET path for one club, or for all clubs when no id is given, and adds the last club
 * sync time as the sync_from query parameter.
 */
package velrato.android.common.domain.api.club.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

open class ClubApiRequestGet(val clubId: Long? = null) : ApiRequestGet() {

    override fun readMethod(): String {
        // The timestamp is read on every call, so each request carries the tracker's current
        // value, in seconds.
        val syncFrom = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.CLUB).getSeconds().toString()
        val path = if(clubId != null) "club/$clubId" else "club"

        // With clubId 12 and a last sync of 1000 seconds the result is club/12?sync_from=1000;
        // with no id it is club?sync_from=1000.
        return Uri.parse(path)
            .buildUpon()
            .appendQueryParameter("sync_from", syncFrom)
            .build()
            .toString()
    }
}
