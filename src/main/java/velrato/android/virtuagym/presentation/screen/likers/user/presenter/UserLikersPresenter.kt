/*
 * Supplies the shared user-list screen with the people who liked a user profile item. Each page
 * request reads the remote group id from the attached view, asks the profile requester for that
 * slice of compact users, and maps the result into list items. Attaching the view also records the
 * likers screen in analytics.
 */
package velrato.android.virtuagym.presentation.screen.likers.user.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.api.userprofile.request.UserProfileLikersApiRequestGet
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import javax.inject.Inject
import rx.Single

class UserLikersPresenter @Inject
constructor() : UserListPresenter<UserLikersPresenter.View>() {

    // Must be assigned before searchUsers runs, or the lateinit access throws.
    override lateinit var view: View

    @Inject
    lateinit var userProfileRequester: UserProfileRequester
    @Inject
    lateinit var userListItemMapper: UserListItemMapper

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    // Offset and limit are passed unchanged into the request, and the returned Single emits one
    // mapped page.
    override fun searchUsers(offset: Int, limit: Int): Single<List<UserListItem>> {

        val remoteGroupId = view.getRemoteGroupId()

        return userProfileRequester.fetchUserCompacts(UserProfileLikersApiRequestGet(remoteGroupId, offset, limit))
                .map { UserListItemMapper.mapToItems(it) }
    }

    override fun onViewAttached() {
        analyticsInteractor.trackScreen(AnalyticsScreen.USER_LIKERS)
    }

    interface View : UserListPresenter.View {
        fun getRemoteGroupId(): Int
    }
}
