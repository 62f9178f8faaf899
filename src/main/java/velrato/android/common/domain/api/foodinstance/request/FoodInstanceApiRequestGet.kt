/*
 * Builds the relative URL for fetching food instances: the path food with a sync_from query
 * parameter from the last recorded food-instance sync, plus optional paging parameters. Paging
 * values are clamped once in the constructor, while readMethod reads the sync value again each
 * time it runs.
 */
package velrato.android.common.domain.api.foodinstance.request

import android.net.Uri
import androidx.annotation.IntRange
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

@StabilityInferred(parameters = 0)
class FoodInstanceApiRequestGet(
    @IntRange(from = 1) page: Int?,
    @IntRange(from = 1) maxResults: Int?,
) : ApiRequestGet() {
    @JvmField
    val page: Int? = page?.let { Math.max(1, it) }
    @JvmField
    val maxResults: Int? = maxResults?.let { Math.max(1, it) }

    constructor() : this(null, null)

    override fun readMethod(): String {
        val uri =
            CommonSyncTimestampTracker
                .getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_INSTANCE)
                .getSyncFromValue()
                .toString()
                .let { syncFrom ->
                    Uri
                        .parse("food")
                        .buildUpon()
                        .appendQueryParameter("sync_from", syncFrom)
                        .build()
                }

        val pageSafe = page
        val maxResultsSafe = maxResults

        // Pagination is only added when both the page and the max results are set
        val uriWithPagination =
            if (pageSafe == null || maxResultsSafe == null) {
                uri
            } else {
                // For page 2 and maxResults 50 this gives
                // food?sync_from=...&max_results=50&page=2, with max_results always before page.
                uri
                    .buildUpon()
                    .appendQueryParameter("max_results", maxResults.toString())
                    .appendQueryParameter("page", page.toString())
                    .build()
            }
        return uriWithPagination.toString()
    }
}
