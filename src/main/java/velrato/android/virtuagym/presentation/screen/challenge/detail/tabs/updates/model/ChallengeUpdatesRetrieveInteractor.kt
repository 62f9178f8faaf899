/*
 * Gives the updates presenter an injected SocialUpdateRequester to fetch challenge updates, and
 * defines a zero default index.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.model

import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import javax.inject.Inject

class ChallengeUpdatesRetrieveInteractor @Inject constructor() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var socialUpdateRequester: SocialUpdateRequester
}
