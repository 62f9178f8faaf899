/*
 * Builds the relative path for fetching activity definitions, adding the last recorded sync time
 * for that category as a sync_from query parameter.
 */
package velrato.android.activity_core.domain.api.activitydefinition.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class ActivityDefinitionApiRequestGet : ApiRequestGet() {

    override fun readMethod(): String {
        // The stored timestamp is sent as epoch seconds in decimal text.
        val syncFrom = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION).toEpochSeconds().toString()
        val path = Uri.parse("activity/definition")
                .buildUpon()
                .appendQueryParameter("sync_from", syncFrom)
                .build()

        return path.toString()
    }
}
