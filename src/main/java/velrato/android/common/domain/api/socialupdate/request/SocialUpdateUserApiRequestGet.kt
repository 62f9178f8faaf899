/*
 * Describes a paged GET of one user's update feed, filtered by a content type and optionally
 * scoped to a club. The path carries the user id. Content, page size, page and the optional club
 * follow as query parameters, in that order.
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
class SocialUpdateUserApiRequestGet(
    private val userId: Int,
    private val actAsClubId: Long,
    private val contentType: SocialUpdateRequester.ContentType,
    @IntRange(from = 1) page: Int
) : ApiRequestGet() {

    /**
     * Page is clamped to at least 1, and the page size always equals the requester default of 30.
     */
    private val page: Int = max(1, page)
    private val maxResults: Int = max(1, SocialUpdateRequester.DEFAULT_AMOUNT_REQUESTED)

    override fun readMethod(): String {
        return Uri.parse(
            String.format(
                Locale.ENGLISH,
                "user/%s/updates",
                userId
            )
        ).buildUpon().run {
            // The enum's id is sent, not its name, so FOLLOWING sends content=buddies.
            appendQueryParameter(
                SocialUpdateRequester.GET_PARAM_CONTENT,
                contentType.id
            )

            appendQueryParameter(
                SocialUpdateRequester.GET_PARAM_MAX_RESULTS,
                maxResults.toString()
            )

            appendQueryParameter(
                SocialUpdateRequester.GET_PARAM_PAGE,
                page.toString()
            )

            // A club id of 0 or below leaves act_as_club out entirely. For example, user 4, ALL,
            // page 1 and club 0 give user/4/updates?content=buddies_self&max_results=30&page=1.
            if (actAsClubId > 0) {
                appendQueryParameter(
                    SocialUpdateRequester.GET_PARAM_ACT_AS_CLUB,
                    actAsClubId.toString()
                )
            }

            build().toString()
        }
    }
}
