/*
 * Supplies the shared user list screen with the members of one group, one page at a time.
 * searchUsers reads the group from the attached view and asks the requester for the page at start
 * and amount. It turns each member into a UserListItem and drops the signed-in user. The view must
 * be assigned before any search runs, and attaching the view logs the group members screen to
 * analytics.
 */
package velrato.android.virtuagym.presentation.screen.group.membersearch.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.groupmember.requester.GroupMembersRequester
import velrato.android.common.domain.model.group.Group
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import rx.Single
import javax.inject.Inject

class GroupMembersPresenter @Inject constructor() : UserListPresenter<GroupMembersPresenter.View>() {

    interface View : UserListPresenter.View {
        val group: Group
    }

    @Inject
    lateinit var groupMembersRequester: GroupMembersRequester
    @Inject
    lateinit var userListItemMapper: UserListItemMapper
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var userDetails: UserDetails

    override lateinit var view: View

    override fun searchUsers(start: Int, amount: Int): Single<List<UserListItem>> {
        // The group is read from the view on every call, so a lateinit view that has not been set
        // throws here.
        val group = view.group
        return groupMembersRequester.indexUsers(group, start, amount)
            .map { user ->
                user.map { userCompact ->
                    UserListItem(userCompact.userId, userCompact.name, userCompact.imageId, userCompact.isOnline)
                }
            }
            .map { items ->
                items.filterNot { it.id.toLong() == userDetails.getUserId() }
            }
    }

    override fun onViewAttached() {
        analyticsInteractor.trackScreen(AnalyticsScreen.GROUP_MEMBERS)
    }
}
