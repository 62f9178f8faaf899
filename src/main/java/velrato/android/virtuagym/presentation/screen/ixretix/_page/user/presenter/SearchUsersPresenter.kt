/*
 * Feeds a paged user list from search text typed elsewhere. Each query string that arrives on the
 * shared query observable is stored, the view's pagination is reset and page 1 is requested. Each
 * page is fetched through searchUsers from either the followings requester or the search
 * requester, as the view decides. view must be assigned before startListening runs, because the
 * query handler and onViewAttached both read it.
 */
package velrato.android.virtuagym.presentation.screen.ixretix._page.user.presenter

import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.api.userfollowings.requester.UserFollowingsRequester
import velrato.android.common.domain.api.usersearch.requester.UserSearchRequester
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.Single
import rx.subscriptions.CompositeSubscription

class SearchUsersPresenter @Inject constructor(
) : UserListPresenter<SearchUsersPresenter.View>() {

    interface View : UserListPresenter.View {
        fun setNoContentText(resId: Int)
        fun isInFragmentWrapper(): Boolean
        fun isFollowingOnly(): Boolean
    }

    override lateinit var view: View

    @Inject lateinit var userListItemMapper: UserListItemMapper
    @Inject lateinit var ixreTixBus: IxreTixBus
    @Inject lateinit var userSearchRequester: UserSearchRequester
    @Inject lateinit var userFollowingsRequester: UserFollowingsRequester
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Holds the latest query text. It starts empty, and showEmptyState treats an empty query as no
     * search having been made.
     */
    var query = ""

    /**
     * Kept apart from the base class's subscriptions. On a CompositeSubscription, clear()
     * unsubscribes the children but leaves it usable, so startListening can add a new subscription
     * after each pause.
     */
    private val querySubscriptions = CompositeSubscription()

    /**
     * Clears the subscriptions of this presenter.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        querySubscriptions.clear()
    }

    override fun startListening() {
        // Each query change replaces the current list, so pagination is reset before page 1 is
        // loaded again; without the reset, offsets would continue from the previous query.
        querySubscriptions.add(
            RxBus.strictSubscribe(IxreTixBus.sOnQueryChangedObservable) { query ->
                // Restart the list for the new query.
                this.query = query
                view.resetPagination()
                loadPage(1)
            }
        )

        // Runs on every startListening call, so the screen is tracked again each time listening
        // resumes.
        onViewAttached()
    }

    override fun searchUsers(
        offset: Int,
        maxResults: Int
    ): Single<List<UserListItem>> {
        // In following-only mode the query is ignored, and the followings list is paged with the
        // same offset and size.
        val request = if (view.isFollowingOnly()) {
            userFollowingsRequester.execute(offset, maxResults)
        } else {
            userSearchRequester.execute(query, offset, maxResults)
        }

        return request.map { userList ->
            UserListItemMapper.mapToItems(userList)
        }
    }

    override fun onViewAttached() {
        if (view.isInFragmentWrapper()) {
            analyticsInteractor.trackScreen(AnalyticsScreen.SEARCH_USERS)
        }
    }

    override fun showEmptyState() {
        super.showEmptyState()
        // An empty query gets the general members message, and any typed text gets the
        // search-specific no-results message.
        if (query.isEmpty()) {
            view.setNoContentText(R.string.members_no_content)
        } else {
            view.setNoContentText(R.string.social_search_members_no_content)
        }
    }
}
