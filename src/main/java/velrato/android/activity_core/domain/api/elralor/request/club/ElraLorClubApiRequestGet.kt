/*
 * Builds the relative GET path for the plan definitions of the caller's own club, limited to
 * changes since the last recorded club sync.
 */
package velrato.android.activity_core.domain.api.elralor.request.club

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class ElraLorClubApiRequestGet constructor() : ApiRequestGet() {
    override fun readMethod(): String {
            val builder = Uri.parse("plan/definition").buildUpon()
                .appendQueryParameter("fill_days", "1")
                .appendQueryParameter("max_results", 0.toString())
                .appendQueryParameter("page", 0.toString())
            builder.appendQueryParameter("club_id", "mine")
            // The PLAN_DEFINITION_CLUB timestamp is read each time readMethod runs, so the query
            // reflects the tracker's value when the request is built.
            builder.appendQueryParameter("sync_from", CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB).toApiTimestamp().toString())
            return builder.build().toString()
        }
}
