/*
 * Describes a paged GET of the updates posted for one challenge. The challenge id goes into the
 * path, and the page size and page number are appended as query parameters.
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
class SocialUpdateChallengeApiRequestGet(
    @IntRange(from = 1) page: Int,
    private val challengeId: Long
) : ApiRequestGet() {

    /**
     * Page numbers below 1 are raised to 1, so page 0 or page -3 both request page 1.
     */
    private val page: Int = max(1, page)
    private val maxResults: Int = max(1, SocialUpdateRequester.DEFAULT_AMOUNT_REQUESTED)

    override fun readMethod(): String {
        return Uri.parse(
            String.format(
                Locale.ENGLISH,
                "challenge/%s/updates",
                challengeId
            )
        ).buildUpon().run {
            // Query order is max_results then page. For example, challenge 7 and page 2 give
            // challenge/7/updates?max_results=30&page=2.
            appendQueryParameter(SocialUpdateRequester.GET_PARAM_MAX_RESULTS, maxResults.toString())
            appendQueryParameter(SocialUpdateRequester.GET_PARAM_PAGE, page.toString())
            build().toString()
        }
    }
}
