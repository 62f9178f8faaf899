/*
 * Turns the compose row's two user actions into effects. A click opens the composer through the
 * navigator, and a picked content type is emitted on the content type subject held by the
 * HomeCommunityBus companion.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.community.HomeCommunityBus
import javax.inject.Inject

/**
 * Handles the compose row at the top of the community stream: opening the composer and passing
 * a picked content type on to the community screen through the bus.
 */
class CommunityComposeItemPresenter @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var homeCommunityBus: HomeCommunityBus

    fun onComposeClicked() {
        navigator.openComposePost()
    }

    fun onContentTypeSelected(contentType: SocialUpdateRequester.ContentType) {
        // The subject is reached through the class rather than the injected homeCommunityBus
        // instance, so every subscriber of that shared subject receives the value.
        HomeCommunityBus.contentTypeSubject.onNext(contentType)
    }

    interface View
}
