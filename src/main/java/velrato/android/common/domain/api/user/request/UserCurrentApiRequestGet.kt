/*
 * Builds the GET path for the current user, adding the last user sync time from
 * CommonSyncTimestampTracker in epoch seconds, plus the app id and app name, as query parameters.
 */
package velrato.android.common.domain.api.user.request

import android.net.Uri
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

open class UserCurrentApiRequestGet(
        val appPackage: AppPackage
) : ApiRequestGet() {

    override fun readMethod(): String {
        // Read each time readMethod runs, not when the request is constructed, so the path carries
        // the tracker's value at that moment.
        val timestamp = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.USER)
                .toEpochSeconds().toString()
        return Uri.parse("user").buildUpon()
                .appendPath("current")
                .appendQueryParameter("sync_from", timestamp)
                .appendQueryParameter("app_id", appPackage.appId)
                .appendQueryParameter("app_version", VelratoAppBase.instance.getAppName())
                .build().toString()
    }
}
