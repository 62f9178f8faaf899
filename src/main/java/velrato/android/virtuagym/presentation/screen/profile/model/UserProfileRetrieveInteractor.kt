/*
 * Loads a user profile together with the first page of that user's social updates and pairs them
 * in a Result. retrieveUserProfile fetches the profile, chains retrieveSocialUpdates and combines
 * both through MergeIntoResult. A null profile becomes an error that names the user id.
 * retrieveSocialUpdates emits no error: a null profile or a failed request gives an empty list.
 */
package velrato.android.virtuagym.presentation.screen.profile.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.socialupdate.request.SocialUpdateUserApiRequestGet
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.domain.model.userprofile.UserProfile
import velrato.android.common.extensions.applySchedulers
import javax.inject.Inject
import rx.Single
import rx.functions.Func1
import rx.internal.operators.SingleOperatorOnErrorResumeNext
import rx.internal.util.ScalarSynchronousSingle

class UserProfileRetrieveInteractor @Inject constructor() {

    /**
     * As an inner class, each Result keeps a reference to the interactor that created it.
     */
    inner class Result(val userProfile: UserProfile, val socialUpdates: List<SocialUpdate>)

    @Inject lateinit var requester: UserProfileRequester
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var socialUpdateRequester: SocialUpdateRequester

    fun retrieveUserProfile(userId: Int): Single<Result> = requester.fetchUserProfile(userId)
            .flatMap { profile ->
                if (profile != null) {
                    // Only page 1 is loaded here; other pages need a direct call to
                    // retrieveSocialUpdates.
                    retrieveSocialUpdates(profile, 1)
                            .map(MergeIntoResult(profile))
                } else {
                    Single.error<Result>(Throwable("Unable to find profile for given user id $userId"))
                }
            }
            .applySchedulers()

    fun retrieveSocialUpdates(userProfile: UserProfile?, page: Int): Single<List<SocialUpdate>> {
        // Fallback Single that at once emits a new empty list. It serves both for a null profile
        // and as the replacement when the request fails.
        val default: Single<List<SocialUpdate>> = ScalarSynchronousSingle.create(ArrayList())

        if (userProfile != null) {
            // Filters updates by this user's id, the current club and the YOU content type.
            val request = SocialUpdateUserApiRequestGet(userProfile.userId, userDetails.currentClubId, SocialUpdateRequester.ContentType.YOU, page)
            val socialUpdateRequest: Single<List<SocialUpdate>> =
                socialUpdateRequester.fetchSocialUpdates(request)
                    .applySchedulers()
            // An empty list is emitted when the request fails
            return Single.create(SingleOperatorOnErrorResumeNext.withOther(socialUpdateRequest, default))
        } else {
            return default
        }
    }

    /**
     * Keeps the profile so that the list of updates emitted later can be paired with it in one
     * Result.
     */
    inner class MergeIntoResult(val userProfile: UserProfile): Func1<List<SocialUpdate>, Result> {
        override fun call(socialUpdates: List<SocialUpdate>): Result {
            return Result(userProfile, socialUpdates)
        }
    }

    companion object
}
