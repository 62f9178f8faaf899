/*
 * Builds the relative GET path for one page of a user's followings, with the page size and page
 * number sent as query parameters.
 */
package velrato.android.common.domain.api.userfollowings.request

import android.net.Uri

import androidx.annotation.IntRange

import velrato.android.common.data.api.request.ApiRequestGet

import java.util.Locale

class UserFollowingsApiRequestGet(
    val userId: Int,
    @IntRange(from = 1) page: Int,
    @IntRange(from = 1) maxResults: Int
) : ApiRequestGet() {

    /**
     * Both values are clamped at runtime, because the IntRange annotations only produce warnings;
     * a page of 0 or -3 becomes 1.
     */
    val page: Int = Math.max(1, page)
    val maxResults: Int = Math.max(1, maxResults)

    override fun readMethod(): String {
        val GET_USER_FOLLOWING_API = "user/%s/following"
        val path = String.format(Locale.ENGLISH, GET_USER_FOLLOWING_API, userId)
        // For userId 42, page 2 and maxResults 20, the result is
        // user/42/following?max_results=20&page=2.
        return Uri.parse(path)
                .buildUpon()
                .appendQueryParameter("max_results", maxResults.toString())
                .appendQueryParameter("page", page.toString())
                .build()
                .toString()
    }
}
