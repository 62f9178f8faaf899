/*
 * Builds the relative path for fetching the user's own activity definitions, tagged with the last
 * sync time kept under the mine option.
 */
package velrato.android.activity_core.domain.api.activitydefinition.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class ActivityDefinitionMineApiRequestGet : ApiRequestGet() {

    override fun readMethod(): String {
        val syncFrom = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_MINE).toEpochSeconds().toString()
        // The query value is encoded and appended, so a timestamp of 120 gives
        // activity/definition/mine?sync_from=120.
        val path = Uri.parse("activity/definition/mine")
                .buildUpon()
                .appendQueryParameter("sync_from", syncFrom)
                .build()

        return path.toString()
    }
}
