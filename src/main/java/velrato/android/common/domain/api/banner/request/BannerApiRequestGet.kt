/*
 * Builds the relative request path "content_banners" with two query parameters: sync_from, which
 * is the tracker's banner timestamp converted by toUnixTime, and a fixed club_id.
 */
package velrato.android.common.domain.api.banner.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class BannerApiRequestGet : ApiRequestGet() {

    override fun readMethod(): String {

        // Read on every call, so each request carries the tracker's current value.
        val DATE_PATTERN = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.BANNER).toUnixTime().toString()

        return Uri.parse("content_banners").buildUpon()
                .appendQueryParameter("sync_from", DATE_PATTERN)
                .appendQueryParameter("club_id", "mine")
                .build()
                .toString()
    }
}
