/*
 * Builds the GET path for one page of the users a given user follows; for example userId 42, page
 * 1 and maxResults 10 give user/42/following?max_results=10&page=1.
 */
package velrato.android.common.domain.api.userprofile.request

import android.net.Uri

import androidx.annotation.IntRange

import velrato.android.common.data.api.request.ApiRequestGet

import java.util.Locale

class UserProfileFollowingsApiRequestGet(val userId: Int, @IntRange(from = 1) page: Int, @IntRange(from = 1) maxResults: Int) : ApiRequestGet() {
    val page: Int
    val maxResults: Int

    init {
        // @IntRange only drives lint warnings, so values below 1 are raised to 1 here; a
        // maxResults of 0 asks for one result.
        this.page = Math.max(1, page)
        this.maxResults = Math.max(1, maxResults)
    }

    override fun readMethod(): String {
        var url = String.format(Locale.ENGLISH, "user/%s/following", userId)
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("max_results", maxResults.toString())
                .appendQueryParameter("page", page.toString())
                .build().toString()
        return url
    }

}
