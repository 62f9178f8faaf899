package velrato.android.virtuagym.domain.api.user.requester

import velrato.android.common.data.AppPackage
import velrato.android.common.domain.api.user.requester.UserRequester
import velrato.android.common.domain.model.user.User
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.domain.api.user.request.CMAUserCurrentApiRequestGet
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Single
import javax.inject.Inject

class FitnessUserRequester @Inject constructor() : UserRequester() {

    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * When login is restricted to the club, the current user is requested with the branded app club id.
     * Otherwise the default current user request is used.
     */
    override fun getCurrent(): Single<User> {
        // The club-restricted flag is a build resource, so which path is taken is fixed per build
        // and not per user.
        val singleToReturn: Single<User>
        if (resourceRetriever.getBoolean(R.bool.is_login_restricted_to_club)) {
            val brandedAppClubId = BuildFlavourConfig.getClubBrandedAppClubId()
            // No deactivate guid is passed here, so this request never asks to deactivate another
            // install.
            val request = CMAUserCurrentApiRequestGet(appPackage, brandedAppClubId, null)

            singleToReturn = fetchUser(request)
        } else {
            singleToReturn = super.getCurrent()
        }
        return singleToReturn
    }
}
