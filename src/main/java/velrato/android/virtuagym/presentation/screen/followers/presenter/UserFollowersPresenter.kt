/*
 * Supplies follower pages to the shared user-list presenter. searchUsers reads the group id from
 * the attached view, builds a paged followers request and maps the returned user compacts into
 * list items, while onViewAttached records a screen view for analytics. The view is lateinit, so
 * it must be assigned before searchUsers runs.
 */
package velrato.android.virtuagym.presentation.screen.followers.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.api.userprofile.request.UserProfileFollowersApiRequestGet
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter

import javax.inject.Inject

import rx.Single

class UserFollowersPresenter @Inject constructor() : UserListPresenter<UserFollowersPresenter.View>() {

    override lateinit var view: View
    @Inject lateinit var userProfileRequester: UserProfileRequester
    @Inject lateinit var userListItemMapper: UserListItemMapper
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    override fun searchUsers(currentPage: Int, resultsPerPage: Int): Single<List<UserListItem>> {
        val filterGroupId = view.getGroupId()
        val requestParameters = UserProfileFollowersApiRequestGet(filterGroupId, currentPage, resultsPerPage)
        // A null result from the requester is treated as an empty list, so the caller receives an
        // empty page instead of a null-pointer failure inside map.
        return userProfileRequester.fetchUserCompacts(requestParameters)
            .map { list -> UserListItemMapper.mapToItems(list ?: emptyList()) }
    }

    override fun onViewAttached() {
        analyticsInteractor.trackScreen(AnalyticsScreen.USER_FOLLOWERS)
    }

    /**
     * Extends the shared view contract with getGroupId so the request can be filtered by group.
     */
    interface View : UserListPresenter.View {
        fun getGroupId(): Int
    }

}
