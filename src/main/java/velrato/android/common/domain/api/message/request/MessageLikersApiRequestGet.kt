/*
 * Builds a GET request for one page of a message's likers at message/<id>/likes, with max_results
 * and page added as query parameters.
 */
package velrato.android.common.domain.api.message.request

import android.net.Uri
import androidx.annotation.IntRange
import velrato.android.common.data.api.request.ApiRequestGet
import java.util.Locale

class MessageLikersApiRequestGet(val messageId: Int,
                                 @IntRange(from = 1) page: Int,
                                 @IntRange(from = 1) maxResults: Int) : ApiRequestGet() {

    private val page: Int = if (page < 1) 1 else page
    private val maxResults: Int = if (maxResults < 1) 1 else maxResults

    override fun readMethod(): String {
        val fullUrl = String.format(Locale.ENGLISH, "message/%s/likes", messageId)
        // Uri.Builder appends the query parameters, so id 7, page 2 and 20 results give
        // message/7/likes?max_results=20&page=2.
        val uri = Uri.parse(fullUrl)
                .buildUpon()
                .appendQueryParameter("max_results", maxResults.toString())
                .appendQueryParameter("page", page.toString())
                .build()
        return uri.toString()
    }

}
