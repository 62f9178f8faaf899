/*
 * Describes a paged GET of the users who liked an update. Unlike the other paged requests here,
 * the caller chooses the page size, which fetchLikers in the requester passes straight through.
 */
package velrato.android.common.domain.api.socialupdate.request

import android.net.Uri
import androidx.annotation.IntRange
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import java.util.Locale
import kotlin.math.max

@StabilityInferred(parameters = 0)
class SocialUpdateLikersApiRequestGet(
    private val updateId: Int,
    @IntRange(from = 1) page: Int,
    @IntRange(from = 1) maxResults: Int
) : ApiRequestGet() {

    /**
     * Both values are clamped to at least 1, so a page of 0 and a maxResults of 0 each become 1.
     */
    private val page: Int = max(1, page)
    private val maxResults: Int = max(1, maxResults)

    override fun readMethod(): String {
        return Uri.parse(
            String.format(
                Locale.ENGLISH,
                "update/%s/likes",
                updateId
            )
        ).buildUpon().run {
            // For example, update 12, page 1 and size 20 yield
            // update/12/likes?max_results=20&page=1.
            appendQueryParameter(SocialUpdateRequester.GET_PARAM_MAX_RESULTS, maxResults.toString())
            appendQueryParameter(SocialUpdateRequester.GET_PARAM_PAGE, page.toString())
            build().toString()
        }
    }
}
