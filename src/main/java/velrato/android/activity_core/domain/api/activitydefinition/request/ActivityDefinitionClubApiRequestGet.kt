/*
 * Builds the relative path for fetching club activity definitions, tagged with the last sync time
 * kept under the club tracker option.
 */
package velrato.android.activity_core.domain.api.activitydefinition.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class ActivityDefinitionClubApiRequestGet : ApiRequestGet() {

    override fun readMethod(): String {
        // Reads the ACTIVITY_DEFINITION_CLUB entry, not the general definition one, and sends it
        // as epoch seconds.
        val syncFrom = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB).toEpochSeconds().toString()
        val path = Uri.parse("activity/definition/club")
                .buildUpon()
                .appendQueryParameter("sync_from", syncFrom)
                .build()

        return path.toString()
    }
}
