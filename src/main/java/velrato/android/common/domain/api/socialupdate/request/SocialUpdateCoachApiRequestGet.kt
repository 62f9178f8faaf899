/*
 * Describes a paged GET of one coach's updates within a club. The path nests the coach under the
 * club, and the page size is a fixed value rather than the requester default.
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
class SocialUpdateCoachApiRequestGet(
    private val coachId: Long,
    @IntRange(from = 1) page: Int,
    private val clubId: Long
) : ApiRequestGet() {

    private val page: Int = max(1, page)
    /**
     * Fixed at 10, unlike the default of 30 used by the challenge and user feed requests; max(1,
     * 10) is always 10.
     */
    private val maxResults: Int = max(1, 10)

    override fun readMethod(): String {
        // Path arguments go club first, then coach, the reverse of the constructor order. Coach 5,
        // club 9 and page 1 give club/9/coach/5/updates?max_results=10&page=1.
        return Uri.parse(
            String.format(
                Locale.ENGLISH,
                "club/%s/coach/%s/updates",
                clubId,
                coachId
            )
        ).buildUpon().run {
            appendQueryParameter(SocialUpdateRequester.GET_PARAM_MAX_RESULTS, maxResults.toString())
            appendQueryParameter(SocialUpdateRequester.GET_PARAM_PAGE, page.toString())
            build().toString()
        }
    }
}
