/*
 * Builds the GET path for one page of the users who liked a given user; for example userId 42,
 * page 3 and maxResults 25 give user/42/likes?max_results=25&page=3.
 */
package velrato.android.common.domain.api.userprofile.request

import android.net.Uri

import androidx.annotation.IntRange

import velrato.android.common.data.api.request.ApiRequestGet

import java.util.Locale

class UserProfileLikersApiRequestGet(val userId: Int, @IntRange(from = 1) page: Int, @IntRange(from = 1) maxResults: Int) : ApiRequestGet() {
    val page: Int
    val maxResults: Int

    init {
        // @IntRange only drives lint warnings, so values below 1 are raised to 1 here; page 0
        // requests page 1.
        this.page = Math.max(1, page)
        this.maxResults = Math.max(1, maxResults)
    }

    override fun readMethod(): String {
        var url = String.format(Locale.ENGLISH, "user/%s/likes", userId)
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("max_results", maxResults.toString())
                .appendQueryParameter("page", page.toString())
                .build().toString()
        return url
    }

}
