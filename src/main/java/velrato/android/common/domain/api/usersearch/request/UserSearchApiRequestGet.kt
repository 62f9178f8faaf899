/*
 * Describes the paged user search GET request and renders it as a relative path with query
 * parameters.
 */
package velrato.android.common.domain.api.usersearch.request

import android.net.Uri
import androidx.annotation.IntRange
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestGet
import kotlin.math.max

@StabilityInferred(parameters = 0)
class UserSearchApiRequestGet(
    val query: String,
    @IntRange(from = 1) page: Int,
    @IntRange(from = 1) maxResults: Int
) : ApiRequestGet() {
    val page: Int
    val maxResults: Int

    init {
        // IntRange only guides lint, so both values are clamped here: a page of 0 or -3 becomes 1.
        this.page = max(1, page)
        this.maxResults = max(1, maxResults)
    }

    /**
     * For query "ann lee", page 2 and maxResults 20 this gives
     * user/search?query=ann%20lee&max_results=20&page=2, with the builder percent-encoding the
     * query.
     */
    override fun readMethod(): String = Uri.parse("user/search")
            .buildUpon()
            .appendQueryParameter("query", query)
            .appendQueryParameter("max_results", maxResults.toString())
            .appendQueryParameter("page", page.toString())
            .build()
            .toString()
}
