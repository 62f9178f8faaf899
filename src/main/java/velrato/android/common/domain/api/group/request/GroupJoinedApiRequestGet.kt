/*
 * Builds the path listing the groups the club has joined, limited to changes since the last
 * recorded groups sync.
 */
package velrato.android.common.domain.api.group.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class GroupJoinedApiRequestGet(private val mActAsClubId: Long) : ApiRequestGet() {
    override fun readMethod(): String {
        // The tracker is read on each call to readMethod, so the path carries the current value in
        // seconds, e.g. "group/joined?sync_from=120&act_as_club=7".
        val syncfrom = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.GROUPS).getSeconds().toString()
        var uriBuilder: Uri.Builder? = Uri.parse("group/joined").buildUpon()
        uriBuilder = uriBuilder!!.appendQueryParameter("sync_from", syncfrom)
        uriBuilder = uriBuilder.appendQueryParameter("act_as_club", mActAsClubId.toString())
        return uriBuilder.build().toString()
    }
}
