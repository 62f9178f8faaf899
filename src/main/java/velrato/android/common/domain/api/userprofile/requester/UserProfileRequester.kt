/*
 * Fetches user data from the API as RxJava Singles, and both methods follow the same path. The
 * inherited sendRequest sends an ApiRequestGet, an injected parser turns the answer into JSON
 * models, and the matching mapper turns those into domain entities. The profile path then reduces
 * the mapped list to a single UserProfile, while the compact-user path returns the whole list. All
 * five collaborators are field-injected, so member injection must have run before either method is
 * called.
 */
package velrato.android.common.domain.api.userprofile.requester

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.rxjava.GetOne
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.api.userprofile.request.UserProfileApiRequestGet
import velrato.android.common.domain.api.userprofile.response.UserProfileApiResponseParser
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import velrato.android.common.domain.model.userprofile.UserProfile
import velrato.android.common.domain.model.userprofile.UserProfileMapper
import javax.inject.Inject
import rx.Single

@StabilityInferred(parameters = 0)
class UserProfileRequester @Inject constructor() : ApiRequester() {
    /**
     * Each of these lateinit fields throws UninitializedPropertyAccessException if it is read
     * before injection has filled it.
     */
    @Inject lateinit var userProfileApiResponseParser: UserProfileApiResponseParser
    @Inject lateinit var userProfileMapper: UserProfileMapper
    @Inject lateinit var userCompactApiResponseParser: UserCompactApiResponseParser
    @Inject lateinit var userCompactMapper: UserCompactMapper
    @Inject lateinit var userDetails: UserDetails

    fun fetchUserProfile(userId: Int): Single<UserProfile> {
        // The club id is read from userDetails when this method is called, not later, so a club
        // change after the call does not alter the request already built.
        return sendRequest(UserProfileApiRequestGet(userId, userDetails.currentClubId))
            .map(ParseApiResponseToJsonModels(userProfileApiResponseParser))
            .map(MapJsonModelsToEntities(userProfileMapper))
            .map(GetOne())
    }

    fun fetchUserCompacts(request: ApiRequestGet): Single<MutableList<UserCompact>> {
        return sendRequest(request)
            .map(ParseApiResponseToJsonModels(userCompactApiResponseParser))
            .map(MapJsonModelsToEntities(userCompactMapper))
    }
}
