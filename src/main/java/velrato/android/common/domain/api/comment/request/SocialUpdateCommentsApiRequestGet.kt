/*
 * Builds a GET for the comments on one update, identified by a Long id and capped at a fixed
 * count. For example, update 9 yields update/9/comments?max_results=200.
 */
package velrato.android.common.domain.api.comment.request

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestGet
import java.util.Locale

@StabilityInferred(parameters = 0)
class SocialUpdateCommentsApiRequestGet(private val updateId: Long) : ApiRequestGet() {

    private val maxResults = 200

    override fun readMethod(): String {
        val pathParamFormatString = "update/%s/comments"
        val path = String.format(Locale.ENGLISH, pathParamFormatString, updateId)
        return Uri.parse(path)
            .buildUpon()
            .appendQueryParameter("max_results", maxResults.toString())
            .build()
            .toString()
    }
}
