/*
 * Fetches one page of the active user's social updates for a content type and wraps each as a
 * StreamItem, using injected requester and user details that must be set before the suspend call.
 */
package velrato.android.virtuagym.presentation.screen.home.community.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.socialupdate.request.SocialUpdateUserApiRequestGet
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.extensions.await
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import javax.inject.Inject

class HomeCommunityRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var socialUpdateRequester: SocialUpdateRequester

    @Inject
    lateinit var userDetails: UserDetails

    suspend fun retrieveNextPageOfUserStreamItems(contentType: SocialUpdateRequester.ContentType, page: Int): List<StreamItem> {
        // Any failure while fetching or mapping yields an empty page
        return try {
            // Request uses the active user id narrowed to Int plus the current club id; page
            // passes through unchanged.
            val getSocialUpdateApiRequest = SocialUpdateUserApiRequestGet(
                    userDetails.activeUserId.toInt(),
                    userDetails.getCurrentClubId(),
                    contentType,
                    page
            )
            // Suspends here until the fetch completes or throws.
            val socialUpdates: List<SocialUpdate> = socialUpdateRequester.fetchSocialUpdates(getSocialUpdateApiRequest).await()
            // One StreamItem per update, order kept.
            socialUpdates.map { StreamItem(it) }
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
