/*
 * Holds only an injected UserProfileRequester. The field is filled by injection after construction
 * and is unusable until then.
 */
package velrato.android.virtuagym.presentation.screen.profile.model

import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import javax.inject.Inject

/**
 * Gives the profile header the requester its follow and unfollow requests are sent through.
 */
class UserProfileFollowInteractor @Inject constructor() {

    @Inject
    lateinit var userProfileRequester: UserProfileRequester
}
