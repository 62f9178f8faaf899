/*
 * Loads one page of the coach's social stream. It reads the member id from preferences and the
 * current club from user details, then sends them with the page number through the social update
 * requester. It suspends until the Rx single finishes and wraps each result in a stream item. All
 * three dependencies are lateinit fields, so they must be injected before the call.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.feed.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.socialupdate.request.SocialUpdateCoachApiRequestGet
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import javax.inject.Inject

class CoachHomeFeedInteractor @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var socialUpdateRequester: SocialUpdateRequester

    suspend fun retrieveNextPageOfUserStreamItems(page: Int): List<StreamItem> {
        val requester = socialUpdateRequester
        // 0L is passed as the fallback when the key holds no value.
        val userId = SharedHelpers.getLong(VelratoAppBase.prefs, "member.member_id", 0L)
        val clubId = userDetails.currentClubId
        val single = requester.fetchSocialUpdates(SocialUpdateCoachApiRequestGet(userId, page, clubId))
        val result = RxJavaExtensionsUtils.awaitSingle(single)
        return result.map { item -> StreamItem(item) }
    }

    companion object
}
