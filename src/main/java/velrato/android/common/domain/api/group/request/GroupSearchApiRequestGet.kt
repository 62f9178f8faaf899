/*
 * Builds the path for a paged group search by free text, sent on behalf of the logged-in club.
 */
package velrato.android.common.domain.api.group.request

import android.net.Uri
import androidx.annotation.IntRange
import velrato.android.common.data.api.request.ApiRequestGet

class GroupSearchApiRequestGet(
        private val mQuery: String,
        @IntRange(from = 1) page: Int,
        private val mLoggedInClubId: Long,
        @IntRange(from = 1) maxResults: Int
) : ApiRequestGet() {

    private val mPage: Int
    private val mMaxResults: Int

    init {
        this.mPage = Math.max(1, page)
        this.mMaxResults = Math.max(1, maxResults)
    }

    override fun readMethod(): String {
        var uriBuilder: Uri.Builder? = Uri.parse("group/search").buildUpon()
        // Uri.Builder percent-encodes the query text, so spaces and symbols in the search string
        // don't break the path.
        uriBuilder = uriBuilder!!.appendQueryParameter("query", mQuery)
        uriBuilder = uriBuilder.appendQueryParameter("max_results", mMaxResults.toString())
        uriBuilder = uriBuilder.appendQueryParameter("page", mPage.toString())
        // The same club id is sent as both club_id and act_as_club.
        uriBuilder = uriBuilder.appendQueryParameter("club_id", mLoggedInClubId.toString())
        uriBuilder = uriBuilder.appendQueryParameter("act_as_club", mLoggedInClubId.toString())

        return uriBuilder.build().toString()
    }
}
