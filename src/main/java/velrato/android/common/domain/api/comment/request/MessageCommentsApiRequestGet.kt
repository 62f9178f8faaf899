/*
 * Builds a GET for one message's comments, capped at a fixed count. For example, message 7 yields
 * message/7/comments?max_results=200.
 */
package velrato.android.common.domain.api.comment.request

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestGet
import java.util.Locale

@StabilityInferred(parameters = 0)
class MessageCommentsApiRequestGet(private val messageId: Int) : ApiRequestGet() {
    private val maxResults = 200

    override fun readMethod(): String {
        val pathParamFormatString = "message/%s/comments"
        val path = String.format(Locale.ENGLISH, pathParamFormatString, messageId)
        // Uri appends the query with its separator and encoding instead of concatenating strings.
        return Uri.parse(path)
            .buildUpon()
            .appendQueryParameter("max_results", maxResults.toString())
            .build()
            .toString()
    }
}
