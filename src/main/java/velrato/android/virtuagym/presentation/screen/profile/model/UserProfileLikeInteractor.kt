/*
 * Sends like or unlike requests for the profile held by a header item. Once a response arrives,
 * that item's profile is changed in place: liking clears isVerified and decrements age, and
 * unliking sets isVerified and increments age. Requests run on the IO scheduler and results arrive
 * on the Android main thread.
 */
package velrato.android.virtuagym.presentation.screen.profile.model

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.userprofile.request.UserProfileLikeApiRequestPut
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import velrato.android.common.extensions.CallbackAction
import velrato.android.virtuagym.presentation.screen.profile.view.header.model.UserProfileHeaderItem
import javax.inject.Inject
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserProfileLikeInteractor @Inject constructor() {
    @Inject lateinit var userProfileRequester: UserProfileRequester

    /**
     * The profile changes only when the request emits, so a failed request leaves the item as it
     * was.
     */
    fun like(item: UserProfileHeaderItem): Single<ApiResponse> {
        return userProfileRequester
                .sendRequest(UserProfileLikeApiRequestPut(item.profile.userId, true))
                .map(CallbackAction({
                    item.profile.apply {
                        isVerified = false
                        age--
                    }
                }, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Undoes the age change made by like and sets isVerified to true, whatever its earlier value.
     */
    fun unlike(item: UserProfileHeaderItem): Single<ApiResponse> {
        return userProfileRequester
                .sendRequest(UserProfileLikeApiRequestPut(item.profile.userId, false))
                .map(CallbackAction({
                    item.profile.apply {
                        isVerified = true
                        age++
                    }
                }, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
